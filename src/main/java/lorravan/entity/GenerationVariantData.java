/*
 * Lookup functions that derive names, texture slugs and combat stats for generated zombie tiers
 * from small integer ids. Special ids 0–3 are four fixed heads, and the rest delegate to
 * MutationVariantData. Each special id has two ultra-unique children (id = 2·parent + branch), and
 * each ultra-unique id has two ultra children in the same way, so names, families and stats are
 * found by walking up to the parent. Female ids form a separate ten-entry list, and out-of-range
 * ids are clamped rather than rejected.
 */
package lorravan.entity;

public final class GenerationVariantData {
    /**
     * The four fixed heads come before the mutation variants, so special id 4 is mutation id 0.
     */
    public static final int SPECIAL_COUNT = MutationVariantData.COUNT + 4;
    /**
     * Two branches per special id, and two more per ultra-unique id, make ULTRA_COUNT four times
     * SPECIAL_COUNT.
     */
    public static final int ULTRA_UNIQUE_COUNT = SPECIAL_COUNT * 2;
    public static final int ULTRA_COUNT = ULTRA_UNIQUE_COUNT * 2;
    public static final int FEMALE_TYPE_COUNT = 10;

    private GenerationVariantData() {
    }

    private static final String[] SPECIAL_HEAD_NAMES = {
            "Runner Zombie",
            "Brute Zombie",
            "Hunter Zombie",
            "Plague Zombie"
    };

    private static final String[] SPECIAL_HEAD_SLUGS = {
            "runner_zombie",
            "brute_zombie",
            "hunter_zombie",
            "plague_zombie"
    };

    /**
     * One family per head, parallel to the names and slugs: Runner 5, Brute 8, Hunter 9, Plague 4.
     * Families index the ten-entry stat tables below.
     */
    private static final int[] SPECIAL_HEAD_FAMILIES = {5, 8, 9, 4};

    /**
     * Indexed by female variant id; it must stay parallel to FEMALE_SLUGS and hold
     * FEMALE_TYPE_COUNT entries.
     */
    private static final String[] FEMALE_NAMES = {
            "Infernal Female Zombie",
            "Frost Female Zombie",
            "Mire Female Zombie",
            "Crypt Female Zombie",
            "Venom Female Zombie",
            "Tempest Female Zombie",
            "Crimson Female Zombie",
            "Spore Female Zombie",
            "Iron Female Zombie",
            "Void Female Zombie"
    };

    private static final String[] FEMALE_SLUGS = {
            "infernal_female_zombie",
            "frost_female_zombie",
            "mire_female_zombie",
            "crypt_female_zombie",
            "venom_female_zombie",
            "tempest_female_zombie",
            "crimson_female_zombie",
            "spore_female_zombie",
            "iron_female_zombie",
            "void_female_zombie"
    };

    /**
     * Ids 0–3 use the head tables; higher ids are shifted down by 4 into MutationVariantData, so
     * id 6 is mutation variant 2.
     */
    public static String specialDisplayName(int id) {
        int n = normalizeSpecial(id);
        return n < 4 ? SPECIAL_HEAD_NAMES[n] : MutationVariantData.displayName(n - 4);
    }

    public static String specialSlug(int id) {
        int n = normalizeSpecial(id);
        return n < 4 ? SPECIAL_HEAD_SLUGS[n] : MutationVariantData.slug(n - 4);
    }

    public static int specialFamily(int id) {
        int n = normalizeSpecial(id);
        return n < 4 ? SPECIAL_HEAD_FAMILIES[n] : MutationVariantData.family(n - 4);
    }

    public static int specialSlot(int id) {
        int n = normalizeSpecial(id);
        return n < 4 ? n : MutationVariantData.slot(n - 4);
    }

    /**
     * Even and odd ultra-unique ids share a parent: 6 and 7 both map to special 3.
     */
    public static int ultraUniqueParentSpecial(int id) {
        return normalizeUltraUnique(id) / 2;
    }

    /**
     * The low bit of the id: 0 for the Empowered branch, 1 for Twisted.
     */
    public static int ultraUniqueBranch(int id) {
        return normalizeUltraUnique(id) & 1;
    }

    /**
     * Joins the branch prefix to the parent special's name, so id 3 (parent 1, branch 1) is
     * Twisted Brute Zombie.
     */
    public static String ultraUniqueDisplayName(int id) {
        int n = normalizeUltraUnique(id);
        String prefix = ultraUniqueBranch(n) == 0 ? "Empowered " : "Twisted ";
        return prefix + specialDisplayName(ultraUniqueParentSpecial(n));
    }

    public static String ultraUniqueSlug(int id) {
        int n = normalizeUltraUnique(id);
        String prefix = ultraUniqueBranch(n) == 0 ? "empowered_" : "twisted_";
        return prefix + specialSlug(ultraUniqueParentSpecial(n));
    }

    public static String ultraUniqueTexturePath(int id) {
        return "textures/entity/ultra_unique/" + ultraUniqueSlug(id) + ".png";
    }

    /**
     * The same halving one tier up: ultra id 5 has ultra-unique parent 2.
     */
    public static int ultraParentUltraUnique(int id) {
        return normalizeUltra(id) / 2;
    }

    public static int ultraBranch(int id) {
        return normalizeUltra(id) & 1;
    }

    /**
     * Prefixes the parent's full name, so ultra id 5 (parent 2, branch 1) becomes Prime Empowered
     * Brute Zombie.
     */
    public static String ultraDisplayName(int id) {
        int n = normalizeUltra(id);
        String prefix = ultraBranch(n) == 0 ? "Apex " : "Prime ";
        return prefix + ultraUniqueDisplayName(ultraParentUltraUnique(n));
    }

    public static String ultraSlug(int id) {
        int n = normalizeUltra(id);
        String prefix = ultraBranch(n) == 0 ? "apex_" : "prime_";
        return prefix + ultraUniqueSlug(ultraParentUltraUnique(n));
    }

    /**
     * Ultra id 5 gives textures/entity/ultra/prime_empowered_brute_zombie.png.
     */
    public static String ultraTexturePath(int id) {
        return "textures/entity/ultra/" + ultraSlug(id) + ".png";
    }

    public static int ultraUniqueFamily(int id) {
        return specialFamily(ultraUniqueParentSpecial(id));
    }

    /**
     * The family passes unchanged through both tiers down to the special variant.
     */
    public static int ultraFamily(int id) {
        return ultraUniqueFamily(ultraParentUltraUnique(id));
    }

    public static String femaleDisplayName(int id) {
        return FEMALE_NAMES[normalizeFemale(id)];
    }

    public static String femaleSlug(int id) {
        return FEMALE_SLUGS[normalizeFemale(id)];
    }

    public static String femaleTexturePath(int id) {
        return "textures/entity/female_variants/" + femaleSlug(id) + ".png";
    }

    /**
     * Adds family, slot and branch bonuses to a base of 36; Brute (family 8, slot 1) on branch 0
     * gives 36 + 11.2 + 1.45 = 48.65.
     */
    public static double ultraUniqueHealth(int id) {
        int parent = ultraUniqueParentSpecial(id);
        int family = specialFamily(parent);
        int slot = specialSlot(parent);
        int branch = ultraUniqueBranch(id);
        return 36.0D + family * 1.4D + slot * 1.45D + branch * 5.0D;
    }

    public static double ultraUniqueSpeed(int id) {
        int family = ultraUniqueFamily(id);
        int slot = specialSlot(ultraUniqueParentSpecial(id));
        int branch = ultraUniqueBranch(id);
        // One base speed per family 0–9, plus small slot and branch steps; Brute's family 8 with
        // slot 1 gives 0.215 + 0.003 = 0.218 on branch 0.
        double[] base = {0.275D, 0.245D, 0.235D, 0.225D, 0.250D, 0.315D, 0.265D, 0.245D, 0.215D, 0.300D};
        return base[family] + slot * 0.003D + branch * 0.008D;
    }

    public static double ultraUniqueDamage(int id) {
        int family = ultraUniqueFamily(id);
        int slot = specialSlot(ultraUniqueParentSpecial(id));
        int branch = ultraUniqueBranch(id);
        double[] base = {7.0D, 6.0D, 6.5D, 8.0D, 6.5D, 6.0D, 8.0D, 6.5D, 8.5D, 7.0D};
        return base[family] + slot * 0.28D + branch * 1.0D;
    }

    public static double ultraUniqueArmor(int id) {
        int family = ultraUniqueFamily(id);
        int slot = specialSlot(ultraUniqueParentSpecial(id));
        double[] base = {3.0D, 4.0D, 4.0D, 7.0D, 3.0D, 3.0D, 4.0D, 4.0D, 10.0D, 4.0D};
        // slot % 4 keeps the slot bonus within 0–3 points; Empowered Brute gets 10 + 1 + 0 = 11.
        return base[family] + slot % 4 + ultraUniqueBranch(id);
    }

    public static double ultraUniqueFollowRange(int id) {
        return 46.0D + ultraUniqueFamily(id) * 2.0D + specialSlot(ultraUniqueParentSpecial(id));
    }

    public static double ultraUniqueKnockbackResistance(int id) {
        // Rises 0.025 per armor point from 0.12 and is capped at 0.85; 11 armor gives 0.395.
        return Math.min(0.85D, 0.12D + ultraUniqueArmor(id) * 0.025D);
    }

    public static double ultraUniqueAttackKnockback(int id) {
        return 0.25D + ultraUniqueFamily(id) * 0.025D + ultraUniqueBranch(id) * 0.08D;
    }

    public static float ultraUniqueScale(int id) {
        int family = ultraUniqueFamily(id);
        float[] base = {1.04F, 1.01F, 1.05F, 1.10F, 1.03F, 1.00F, 1.07F, 1.04F, 1.14F, 1.02F};
        return base[family] + ultraUniqueBranch(id) * 0.035F;
    }

    public static double ultraHealth(int id) {
        int parent = ultraParentUltraUnique(id);
        // Multiplies the parent's health by 1.22 on the Apex branch or 1.32 on Prime, so ultra id
        // 5 gives 48.65 × 1.32 ≈ 64.2.
        return ultraUniqueHealth(parent) * (1.22D + ultraBranch(id) * 0.10D);
    }

    public static double ultraSpeed(int id) {
        int parent = ultraParentUltraUnique(id);
        return ultraUniqueSpeed(parent) + 0.018D + ultraBranch(id) * 0.009D;
    }

    public static double ultraDamage(int id) {
        int parent = ultraParentUltraUnique(id);
        // Flat bonuses on top of the parent: +2.5 damage, and 1.25 more on Prime.
        return ultraUniqueDamage(parent) + 2.5D + ultraBranch(id) * 1.25D;
    }

    public static double ultraArmor(int id) {
        return ultraUniqueArmor(ultraParentUltraUnique(id)) + 3.0D + ultraBranch(id) * 2.0D;
    }

    public static double ultraFollowRange(int id) {
        return ultraUniqueFollowRange(ultraParentUltraUnique(id)) + 10.0D;
    }

    public static double ultraKnockbackResistance(int id) {
        // The +0.12 bonus is capped at 0.92, above the parent tier's cap of 0.85.
        return Math.min(0.92D, ultraUniqueKnockbackResistance(ultraParentUltraUnique(id)) + 0.12D);
    }

    public static double ultraAttackKnockback(int id) {
        return ultraUniqueAttackKnockback(ultraParentUltraUnique(id)) + 0.18D + ultraBranch(id) * 0.08D;
    }

    public static float ultraScale(int id) {
        return ultraUniqueScale(ultraParentUltraUnique(id)) + 0.06F + ultraBranch(id) * 0.03F;
    }

    public static double femaleHealth(int id) {
        int n = normalizeFemale(id);
        // Health rises by 2 per id, from 30 for id 0 to 48 for id 9.
        return 30.0D + n * 2.0D;
    }

    public static double femaleSpeed(int id) {
        int n = normalizeFemale(id);
        // Speed cycles every five ids because of n % 5, so ids 2 and 7 both get 0.271.
        return 0.255D + (n % 5) * 0.008D;
    }

    public static double femaleDamage(int id) {
        int n = normalizeFemale(id);
        return 4.5D + n * 0.35D;
    }

    public static double femaleArmor(int id) {
        return 2.0D + normalizeFemale(id) * 0.55D;
    }

    public static float femaleScale(int id) {
        return 0.98F + normalizeFemale(id) * 0.008F;
    }

    /**
     * Clamps rather than throws: -1 maps to 0 and SPECIAL_COUNT maps to SPECIAL_COUNT - 1.
     */
    private static int normalizeSpecial(int id) {
        return Math.max(0, Math.min(SPECIAL_COUNT - 1, id));
    }

    private static int normalizeUltraUnique(int id) {
        return Math.max(0, Math.min(ULTRA_UNIQUE_COUNT - 1, id));
    }

    private static int normalizeUltra(int id) {
        return Math.max(0, Math.min(ULTRA_COUNT - 1, id));
    }

    private static int normalizeFemale(int id) {
        return Math.max(0, Math.min(FEMALE_TYPE_COUNT - 1, id));
    }
}
