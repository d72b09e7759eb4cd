/*
 * Maps 8008 ultra-rare ids to a pair of a lineage (0..727) and a female line (0..10), and derives
 * names, texture paths and combat stats from that pair. Lineages fall into three stages, and their
 * names and families come from GenerationVariantData through a stage-local index. Every public
 * method clamps its inputs into range first, and the stat formulas combine stage, family, female
 * line and small modular terms so that neighbouring ids differ.
 */
package lorravan.entity;

public final class UltraRareVariantData {
    public static final int LINEAGE_COUNT = 728;
    public static final int FEMALE_LINE_COUNT = 11; // origin plus 10 female lines
    public static final int COUNT = LINEAGE_COUNT * FEMALE_LINE_COUNT; // 8008

    private UltraRareVariantData() {}

    /**
     * Row-major layout: idForPair(3, 5) = 3 * 11 + 5 = 38, and lineageId(38) = 3 and
     * femaleLineId(38) = 5 invert it.
     */
    public static int idForPair(int lineageId, int femaleLineId) {
        return normalizeLineage(lineageId) * FEMALE_LINE_COUNT + normalizeFemaleLine(femaleLineId);
    }
    public static int lineageId(int ultraRareId) { return normalizeUltraRare(ultraRareId) / FEMALE_LINE_COUNT; }
    public static int femaleLineId(int ultraRareId) { return normalizeUltraRare(ultraRareId) % FEMALE_LINE_COUNT; }
    /**
     * Lineages 0..103 are stage 0, 104..311 stage 1 and 312..727 stage 2.
     */
    public static int lineageStage(int lineageId) {
        int n = normalizeLineage(lineageId);
        if (n < 104) return 0; // 104 specials
        if (n < 312) return 1; // 208 ultra uniques
        return 2;               // 416 ultras
    }
    /**
     * Subtracts the sizes of earlier stages: lineage 320 gives 320 - 104 - 208 = 8, the ninth
     * entry of stage 2.
     */
    public static int lineageLocalId(int lineageId) {
        int n = normalizeLineage(lineageId);
        if (n < 104) return n;
        n -= 104;
        if (n < 208) return n;
        return n - 208;
    }
    public static String lineageDisplayName(int lineageId) {
        int stage = lineageStage(lineageId), local = lineageLocalId(lineageId);
        return switch (stage) {
            case 0 -> GenerationVariantData.specialDisplayName(local);
            case 1 -> GenerationVariantData.ultraUniqueDisplayName(local);
            default -> GenerationVariantData.ultraDisplayName(local);
        };
    }
    public static String lineageSlug(int lineageId) {
        int stage = lineageStage(lineageId), local = lineageLocalId(lineageId);
        return switch (stage) {
            case 0 -> GenerationVariantData.specialSlug(local);
            case 1 -> GenerationVariantData.ultraUniqueSlug(local);
            default -> GenerationVariantData.ultraSlug(local);
        };
    }
    public static int lineageFamily(int lineageId) {
        int stage = lineageStage(lineageId), local = lineageLocalId(lineageId);
        return switch (stage) {
            case 0 -> GenerationVariantData.specialFamily(local);
            case 1 -> GenerationVariantData.ultraUniqueFamily(local);
            default -> GenerationVariantData.ultraFamily(local);
        };
    }
    /**
     * A female line n above 0 uses GenerationVariantData female entry n - 1, with its zombie
     * suffix stripped.
     */
    public static String femaleLineLabel(int femaleLineId) {
        int n = normalizeFemaleLine(femaleLineId);
        if (n == 0) return "Origin";
        String name = GenerationVariantData.femaleDisplayName(n - 1);
        return name.replace(" Female Zombie", "").replace(" Zombie", "");
    }
    public static String displayName(int id) {
        int n = normalizeUltraRare(id);
        return "Ultra-Rare " + femaleLineLabel(femaleLineId(n)) + " " + lineageDisplayName(lineageId(n));
    }
    /**
     * Four digits always fit because the largest id is 8007; id 38 gives ultra_rare_0038.
     */
    public static String slug(int id) { return String.format("ultra_rare_%04d", normalizeUltraRare(id)); }
    public static String texturePath(int id) { return "textures/entity/ultra_rare/" + slug(id) + ".png"; }

    public static double maxHealth(int id) {
        int n = normalizeUltraRare(id), lin = lineageId(n), stage = lineageStage(lin), fam = lineageFamily(lin), female = femaleLineId(n);
        int flavor = Math.floorMod(lin * 17 + female * 11, 9);
        return 76 + stage * 18 + fam * 2.2 + female * 2.4 + flavor * 1.35;
    }
    /**
     * lineageFamily must return 0..9 here, since it indexes this ten-entry table.
     */
    public static double movementSpeed(int id) {
        int n = normalizeUltraRare(id), lin = lineageId(n), fam = lineageFamily(lin), female = femaleLineId(n);
        double[] familyBase = {0.305, 0.275, 0.265, 0.250, 0.280, 0.340, 0.290, 0.270, 0.240, 0.325};
        return familyBase[fam] + lineageStage(lin) * 0.009 + female * 0.0018 + Math.floorMod(lin + female, 5) * 0.0025;
    }
    public static double attackDamage(int id) {
        int n = normalizeUltraRare(id), lin = lineageId(n);
        return 12 + lineageStage(lin) * 2.4 + lineageFamily(lin) * 0.38 + femaleLineId(n) * 0.28 + Math.floorMod(lin * 7 + femaleLineId(n) * 3, 7) * 0.42;
    }
    public static double armor(int id) {
        int n = normalizeUltraRare(id), lin = lineageId(n);
        return 9 + lineageStage(lin) * 3.0 + lineageFamily(lin) * 0.55 + femaleLineId(n) * 0.45 + Math.floorMod(lin, 4) * 0.7;
    }
    public static double followRange(int id) { int n=normalizeUltraRare(id); return 68 + lineageStage(lineageId(n))*8 + lineageFamily(lineageId(n))*2 + femaleLineId(n); }
    /**
     * Grows with armor and is capped at 0.95; armor 20 gives 0.30 + 0.36 = 0.66.
     */
    public static double knockbackResistance(int id) { return Math.min(0.95D, 0.30 + armor(id) * 0.018D); }
    public static double attackKnockback(int id) { int n=normalizeUltraRare(id); return 0.55 + lineageStage(lineageId(n)) * 0.10 + lineageFamily(lineageId(n)) * 0.025 + femaleLineId(n) * 0.012; }
    public static float renderScale(int id) { int n=normalizeUltraRare(id), lin=lineageId(n); return 1.04f + lineageStage(lin) * 0.045f + lineageFamily(lin) * 0.006f + (femaleLineId(n)%4) * 0.009f; }
    public static int secondaryFamily(int id) { int female = femaleLineId(id); return female == 0 ? lineageFamily(lineageId(id)) : female - 1; }

    private static int normalizeUltraRare(int id) { return Math.max(0, Math.min(COUNT - 1, id)); }
    private static int normalizeLineage(int id) { return Math.max(0, Math.min(LINEAGE_COUNT - 1, id)); }
    private static int normalizeFemaleLine(int id) { return Math.max(0, Math.min(FEMALE_LINE_COUNT - 1, id)); }
}
