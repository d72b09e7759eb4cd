package lorravan.item;

import lorravan.entity.GenerationVariantData;
import lorravan.entity.MutationVariantData;

import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;

/**
 * The 104 base weapons, one per special id: 0..3 are the four head types (runner, brute, hunter,
 * plague) and 4..103 are mutations 0..99. They are weaker and drop more often than the ultra-rare
 * weapons of {@link UltraRareWeaponData}.
 */
public final class WeaponData {
    /**
     * normalize clamps ids to 0..103, so out-of-range ids silently reuse the first or last entry.
     */
    public static final int COUNT = 104;

    private WeaponData() {
    }

    private static final String[] SUFFIXES = {
            "Cleaver", "Hatchet", "Machete", "Shank", "Sickle",
            "Bonesaw", "Kukri", "Billhook", "Dagger", "Chopper"
    };

    /**
     * Ranks of the four head types, in special id order: Runner, Brute, Hunter, Plague. They
     * follow the heads' attack damage, so the Runner is lowest and the Brute highest.
     */
    private static final int[] HEAD_RANKS = {1, 5, 4, 3};

    public static String itemSlug(int id) {
        // Zero-padded to three digits. For example, id 7 becomes zombie_weapon_007, which gives
        // all ids a fixed width.
        return String.format("zombie_weapon_%03d", normalize(id));
    }

    public static String displayName(int id) {
        int n = normalize(id);
        String base = GenerationVariantData.specialDisplayName(n);
        // For example, n = 5 (mutation 1, Cinder, family 0) gives (5 * 7 + 0) mod 10 = 5, which
        // selects "Bonesaw".
        String suffix = SUFFIXES[Math.floorMod(n * 7 + GenerationVariantData.specialFamily(n), SUFFIXES.length)];
        return base + " " + suffix;
    }

    public static int powerRank(int id) {
        int n = normalize(id);
        if (n < 4) {
            return HEAD_RANKS[n];
        }
        int mutation = n - 4;
        int family = MutationVariantData.family(mutation);
        int slot = MutationVariantData.slot(mutation);
        // Slots 0..9 give 0, 0, 1, 2, 2, 3, 4, 4, 5, 6 (integer division).
        int slotPart = slot * 2 / 3;
        // Slots 7..9 are the hardened ones and add 1.
        int hardened = slot >= 7 ? 1 : 0;
        // Bone (3) and Armored (8) add 2, Blood (6) and Void (9) add 1, the rest add nothing.
        int familyPart = family == 3 || family == 8 ? 2 : (family == 6 || family == 9 ? 1 : 0);
        // Always in 0..9. For example, Bastion (family 8, slot 9) gives 6 + 1 + 2 = 9, and Ashen
        // (family 0, slot 0) gives 0.
        return Math.min(9, slotPart + hardened + familyPart);
    }

    public static double dropChance(int id) {
        // Rank 0 gives 0.08 and rank 9 gives 0.035.
        return 0.08D - powerRank(id) * 0.005D;
    }

    public static Tier tier(int id) {
        return switch (powerRank(id)) {
            case 0, 1 -> Tiers.WOOD;
            case 2, 3 -> Tiers.STONE;
            case 4, 5 -> Tiers.IRON;
            case 6, 7 -> Tiers.DIAMOND;
            default -> Tiers.NETHERITE;
        };
    }

    public static Rarity rarity(int id) {
        return switch (powerRank(id)) {
            case 0, 1 -> Rarity.COMMON;
            case 2, 3, 4 -> Rarity.UNCOMMON;
            case 5, 6, 7 -> Rarity.RARE;
            default -> Rarity.EPIC;
        };
    }

    public static float attackDamageBonus(int id) {
        int n = normalize(id);
        int family = GenerationVariantData.specialFamily(n);
        // For example, rank 4 and family 3 give 2.5 + 1.6 + 0.3 = 4.4.
        return 2.5F + powerRank(n) * 0.4F + family * 0.1F;
    }

    public static float attackSpeed(int id) {
        int n = normalize(id);
        // Head types use the family of their closest mutation line (Runner 5, Brute 8, Hunter 9,
        // Plague 4), so family is always 0..9.
        int family = GenerationVariantData.specialFamily(n);
        // Indexed directly by family, so family must be 0..9. Any other value throws
        // ArrayIndexOutOfBoundsException.
        float[] familyOffset = {0.05F, 0.0F, -0.05F, -0.18F, 0.02F, 0.22F, -0.12F, 0.03F, -0.25F, 0.16F};
        // Ranks 8 and 9 swing a further 0.08 slower.
        return -2.4F + familyOffset[family] - (powerRank(n) >= 8 ? 0.08F : 0.0F);
    }

    private static int normalize(int id) {
        return Math.max(0, Math.min(COUNT - 1, id));
    }
}
