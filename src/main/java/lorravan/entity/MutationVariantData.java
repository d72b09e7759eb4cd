/*
 * Holds fixed tables for 100 mutation zombie variants, grouped into ten families of ten, and
 * derives each variant's names, texture path, combat stats and spawn egg colors from its id alone.
 * Every accessor first clamps the id into 0..99, splits it into a family (id / 10) and a slot (id
 * % 10), then reads a per-family base value and adds a slot-dependent step. Nothing is stored or
 * changed at runtime, so each result depends only on the id.
 */
package lorravan.entity;

public final class MutationVariantData {
    /**
     * Both name arrays must hold exactly COUNT entries, because normalize clamps ids to COUNT - 1
     * before indexing them.
     */
    public static final int COUNT = 100;
    /**
     * Ids are laid out family-major: ids 0..9 are family 0, 10..19 family 1, and so on, so the
     * ten-entry per-family tables below cover every family() result.
     */
    public static final int FAMILY_SIZE = 10;

    private MutationVariantData() {}

    /**
     * Indexed by normalized id; each consecutive block of ten names belongs to the family at the
     * same position in FAMILY_NAMES.
     */
    public static final String[] DISPLAY_NAMES = {
        "Ashen Zombie", "Cinder Zombie", "Ember Zombie", "Scorched Zombie", "Charred Zombie",
        "Furnace Zombie", "Magma Zombie", "Coalheart Zombie", "Smolder Zombie", "Inferno Zombie",
        "Frostbite Zombie", "Rime Zombie", "Glacier Zombie", "Icebound Zombie", "Snowblind Zombie",
        "Hail Zombie", "Permafrost Zombie", "Shiver Zombie", "Cryo Zombie", "Whiteout Zombie",
        "Mire Zombie", "Bog Zombie", "Mossback Zombie", "Fen Zombie", "Swampborn Zombie",
        "Reedwalker Zombie", "Mudscale Zombie", "Algae Zombie", "Brackish Zombie", "Marsh Zombie",
        "Boneguard Zombie", "Marrow Zombie", "Skullsplitter Zombie", "Ossuary Zombie", "Ribcage Zombie",
        "Gravebone Zombie", "Ivory Zombie", "Cryptbone Zombie", "Boneclad Zombie", "Femur Zombie",
        "Toxic Zombie", "Acid Zombie", "Venom Zombie", "Sludge Zombie", "Corrosive Zombie",
        "Biohazard Zombie", "Caustic Zombie", "Ooze Zombie", "Noxious Zombie", "Irradiated Zombie",
        "Storm Zombie", "Static Zombie", "Thunder Zombie", "Volt Zombie", "Lightning Zombie",
        "Tempest Zombie", "Arc Zombie", "Shock Zombie", "Spark Zombie", "Cyclone Zombie",
        "Bloodfang Zombie", "Crimson Zombie", "Gore Zombie", "Hemorrhage Zombie", "Butcher Zombie",
        "Ripper Zombie", "Carnage Zombie", "Bloodletter Zombie", "Redmaw Zombie", "Sanguine Zombie",
        "Spore Zombie", "Fungal Zombie", "Mycelium Zombie", "Mold Zombie", "Rotcap Zombie",
        "Puffball Zombie", "Blightcap Zombie", "Cordyceps Zombie", "Mildew Zombie", "Lichen Zombie",
        "Ironhide Zombie", "Rustguard Zombie", "Chainbound Zombie", "Scrap Zombie", "Riveted Zombie",
        "Steeljaw Zombie", "Plateback Zombie", "Warden Zombie", "Juggernaut Zombie", "Bastion Zombie",
        "Shadow Zombie", "Void Zombie", "Eclipse Zombie", "Phantom Zombie", "Wraith Zombie",
        "Nightstalker Zombie", "Hexed Zombie", "Soulburn Zombie", "Obsidian Zombie", "Abyss Zombie"
    };

    /**
     * Lowercase keys in the same order as DISPLAY_NAMES; texturePath builds the texture file name
     * from them.
     */
    public static final String[] SLUGS = {
        "ashen_zombie", "cinder_zombie", "ember_zombie", "scorched_zombie", "charred_zombie",
        "furnace_zombie", "magma_zombie", "coalheart_zombie", "smolder_zombie", "inferno_zombie",
        "frostbite_zombie", "rime_zombie", "glacier_zombie", "icebound_zombie", "snowblind_zombie",
        "hail_zombie", "permafrost_zombie", "shiver_zombie", "cryo_zombie", "whiteout_zombie",
        "mire_zombie", "bog_zombie", "mossback_zombie", "fen_zombie", "swampborn_zombie",
        "reedwalker_zombie", "mudscale_zombie", "algae_zombie", "brackish_zombie", "marsh_zombie",
        "boneguard_zombie", "marrow_zombie", "skullsplitter_zombie", "ossuary_zombie", "ribcage_zombie",
        "gravebone_zombie", "ivory_zombie", "cryptbone_zombie", "boneclad_zombie", "femur_zombie",
        "toxic_zombie", "acid_zombie", "venom_zombie", "sludge_zombie", "corrosive_zombie",
        "biohazard_zombie", "caustic_zombie", "ooze_zombie", "noxious_zombie", "irradiated_zombie",
        "storm_zombie", "static_zombie", "thunder_zombie", "volt_zombie", "lightning_zombie",
        "tempest_zombie", "arc_zombie", "shock_zombie", "spark_zombie", "cyclone_zombie",
        "bloodfang_zombie", "crimson_zombie", "gore_zombie", "hemorrhage_zombie", "butcher_zombie",
        "ripper_zombie", "carnage_zombie", "bloodletter_zombie", "redmaw_zombie", "sanguine_zombie",
        "spore_zombie", "fungal_zombie", "mycelium_zombie", "mold_zombie", "rotcap_zombie",
        "puffball_zombie", "blightcap_zombie", "cordyceps_zombie", "mildew_zombie", "lichen_zombie",
        "ironhide_zombie", "rustguard_zombie", "chainbound_zombie", "scrap_zombie", "riveted_zombie",
        "steeljaw_zombie", "plateback_zombie", "warden_zombie", "juggernaut_zombie", "bastion_zombie",
        "shadow_zombie", "void_zombie", "eclipse_zombie", "phantom_zombie", "wraith_zombie",
        "nightstalker_zombie", "hexed_zombie", "soulburn_zombie", "obsidian_zombie", "abyss_zombie"
    };

    /**
     * Indexed by family number 0..9, the value family() returns.
     */
    public static final String[] FAMILY_NAMES = {
        "ASH", "FROST", "MIRE", "BONE", "TOXIC", "STORM", "BLOOD", "FUNGAL", "ARMORED", "VOID"
    };

    public static final String[] FAMILY_LABELS = {
        "Ash/Fire", "Frost/Ice", "Swamp/Mire", "Bone/Crypt", "Toxic/Acid",
        "Storm/Electric", "Blood/Butcher", "Fungal/Spore", "Armored/Scrap", "Void/Shadow"
    };

    /**
     * For example, id 37 gives family 3 and slot 7; an id of -5 or 150 is first clamped to 0 or
     * 99, so these accessors never throw on out-of-range input.
     */
    public static int family(int id) { return normalize(id) / FAMILY_SIZE; }
    public static int slot(int id) { return normalize(id) % FAMILY_SIZE; }
    public static String displayName(int id) { return DISPLAY_NAMES[normalize(id)]; }
    public static String slug(int id) { return SLUGS[normalize(id)]; }
    /**
     * Id 0 yields textures/entity/mutations/ashen_zombie.png.
     */
    public static String texturePath(int id) { return "textures/entity/mutations/" + slug(id) + ".png"; }

    /**
     * Each stat method rebuilds a ten-entry base table indexed by family. Here id 37 (family 3,
     * slot 7) gives 32 + 7 * 1.35 + (7 % 3) * 0.75 = 42.2.
     */
    public static double maxHealth(int id) {
        int f = family(id), s = slot(id);
        double[] base = {24, 22, 28, 32, 26, 22, 27, 25, 36, 24};
        return base[f] + s * 1.35 + (s % 3) * 0.75;
    }

    /**
     * The slot adds 0.006 per step within each half of the family and 0.004 more for the upper
     * half; id 59 (family 5, slot 9) gives 0.295 + 4 * 0.006 + 1 * 0.004 = 0.323.
     */
    public static double movementSpeed(int id) {
        int f = family(id), s = slot(id);
        double[] base = {0.255, 0.225, 0.215, 0.205, 0.230, 0.295, 0.245, 0.220, 0.190, 0.275};
        return base[f] + (s % 5) * 0.006 + (s / 5) * 0.004;
    }

    /**
     * Odd slots get an extra 0.25; id 89 (family 8, slot 9) gives 6.5 + 9 * 0.23 + 0.25 = 8.82.
     */
    public static double attackDamage(int id) {
        int f = family(id), s = slot(id);
        double[] base = {5.0, 4.0, 4.5, 6.0, 4.5, 4.0, 6.0, 4.5, 6.5, 5.0};
        return base[f] + s * 0.23 + (s % 2) * 0.25;
    }

    /**
     * Grows linearly with slot, adding up to 12.6 over the family base at slot 9.
     */
    public static double followRange(int id) {
        int f = family(id), s = slot(id);
        double[] base = {38, 36, 34, 32, 38, 48, 42, 36, 34, 52};
        return base[f] + s * 1.4;
    }

    /**
     * The slot bonus cycles every four slots, from 0 up to 2.25.
     */
    public static double armor(int id) {
        int f = family(id), s = slot(id);
        double[] base = {1, 2, 2, 5, 1, 1, 2, 2, 8, 2};
        return base[f] + (s % 4) * 0.75;
    }

    /**
     * Capped at 0.85; the slot adds up to 0.1 in a five-slot cycle.
     */
    public static double knockbackResistance(int id) {
        int f = family(id), s = slot(id);
        double[] base = {0.08, 0.10, 0.12, 0.28, 0.08, 0.05, 0.12, 0.10, 0.38, 0.08};
        return Math.min(0.85D, base[f] + (s % 5) * 0.025);
    }

    /**
     * Adds 0, 0.06 or 0.12 depending on slot % 3.
     */
    public static double attackKnockback(int id) {
        int f = family(id), s = slot(id);
        double[] base = {0.15, 0.10, 0.15, 0.45, 0.10, 0.15, 0.25, 0.12, 0.50, 0.18};
        return base[f] + (s % 3) * 0.06;
    }

    /**
     * Centres the scale on the family base: slot 0 is base - 0.036 and slot 9 is base + 0.036.
     */
    public static float renderScale(int id) {
        int f = family(id), s = slot(id);
        float[] base = {1.00f, 0.98f, 1.03f, 1.08f, 1.00f, 0.96f, 1.04f, 1.00f, 1.12f, 0.99f};
        return base[f] + (s - 4.5f) * 0.008f;
    }

    /**
     * Through shade, slot 0 darkens the family color by 20 per channel and slot 9 lightens it by
     * 25.
     */
    public static int primaryEggColor(int id) {
        int[] base = {0x8A3F28, 0x9FD7E8, 0x557844, 0xD8D0B8, 0x789C38, 0x4C638A, 0x7F272A, 0x6A7440, 0x69665D, 0x2A253B};
        return shade(base[family(id)], slot(id) - 4);
    }

    /**
     * Shifts in the opposite direction to the primary color, so slot 0 gives the darkest primary
     * and the lightest secondary.
     */
    public static int secondaryEggColor(int id) {
        int[] base = {0xF08A3C, 0xDDF6FF, 0x8A9B58, 0x6E6659, 0xB6F05C, 0xA6D7FF, 0xD36262, 0xB5C875, 0xB88755, 0x9C69C7};
        return shade(base[family(id)], 4 - slot(id));
    }

    /**
     * Adds amount * 5 to each channel of a 0xRRGGBB int and clamps each channel to 0..255 on its
     * own, so one channel saturating cannot spill into its neighbour; 0x8A3F28 with amount -4
     * becomes 0x762B14.
     */
    private static int shade(int color, int amount) {
        int delta = amount * 5;
        int r = clamp(((color >> 16) & 255) + delta);
        int g = clamp(((color >> 8) & 255) + delta);
        int b = clamp((color & 255) + delta);
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp(int value) { return Math.max(0, Math.min(255, value)); }
    /**
     * Same clamp MutationZombie applies to its variantId, so any int maps to a valid index.
     */
    private static int normalize(int id) { return Math.max(0, Math.min(COUNT - 1, id)); }
}
