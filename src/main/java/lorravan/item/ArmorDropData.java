/*
 * Maps a clamped integer id to the drop data of one zombie kind: its entity slug and display name,
 * the armor-core item slug and name built from them, and a power rank. The *_START constants split
 * the id space into consecutive ranges, and each lookup subtracts its range's start before
 * delegating to that range's variant table. Drop chance and rarity are derived from the power
 * rank, while rankTag and durabilityFactor take a rank directly.
 */
package lorravan.item;

import lorravan.entity.GenerationVariantData;
import lorravan.entity.MutationVariantData;
import lorravan.entity.UltraRareVariantData;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public final class ArmorDropData {
    /**
     * Every public lookup clamps into 0..COUNT-1, so any id past the end resolves to 8746.
     */
    public static final int COUNT = 8747;
    public static final int RANK_COUNT = 10;

    /**
     * The if chains test these starts with < in sequence, so they must stay ascending.
     */
    public static final int MUTATION_START = 5;
    public static final int ULTRA_UNIQUE_START = 105;
    public static final int ULTRA_START = 313;
    public static final int FEMALE_VARIANT_START = 729;
    public static final int ULTRA_RARE_START = 739;

    private ArmorDropData() {
    }

    public static String itemSlug(int id) {
        int normalized = normalize(id);
        return entitySlug(normalized) + "_armor_core";
    }

    public static String displayName(int id) {
        int normalized = normalize(id);
        // String.replace strips every " Zombie" occurrence, so "Female Zombie" becomes "Female
        // Relic".
        return entityDisplayName(normalized).replace(" Zombie", "") + " Relic";
    }

    // Ids 1..4 are the special generation variants; the remaining ranges start at the *_START constants.
    public static String entitySlug(int id) {
        int normalized = normalize(id);
        if (normalized == 0) {
            return "female_zombie";
        } else if (normalized <= 4) {
            return GenerationVariantData.specialSlug(normalized - 1);
        } else if (normalized < ULTRA_UNIQUE_START) {
            return MutationVariantData.slug(normalized - MUTATION_START);
        } else if (normalized < ULTRA_START) {
            return GenerationVariantData.ultraUniqueSlug(normalized - ULTRA_UNIQUE_START);
        } else if (normalized < FEMALE_VARIANT_START) {
            return GenerationVariantData.ultraSlug(normalized - ULTRA_START);
        } else if (normalized < ULTRA_RARE_START) {
            return GenerationVariantData.femaleSlug(normalized - FEMALE_VARIANT_START);
        } else {
            return UltraRareVariantData.slug(normalized - ULTRA_RARE_START);
        }
    }

    public static String entityDisplayName(int id) {
        int normalized = normalize(id);
        if (normalized == 0) {
            return "Female Zombie";
        } else if (normalized <= 4) {
            return GenerationVariantData.specialDisplayName(normalized - 1);
        } else if (normalized < ULTRA_UNIQUE_START) {
            return MutationVariantData.displayName(normalized - MUTATION_START);
        } else if (normalized < ULTRA_START) {
            return GenerationVariantData.ultraUniqueDisplayName(normalized - ULTRA_UNIQUE_START);
        } else if (normalized < FEMALE_VARIANT_START) {
            return GenerationVariantData.ultraDisplayName(normalized - ULTRA_START);
        } else if (normalized < ULTRA_RARE_START) {
            return GenerationVariantData.femaleDisplayName(normalized - FEMALE_VARIANT_START);
        } else {
            return UltraRareVariantData.displayName(normalized - ULTRA_RARE_START);
        }
    }

    public static int powerRank(int id) {
        int normalized = normalize(id);
        if (normalized == 0) {
            return 3;
        } else if (normalized <= 4) {
            // Special variants read weapon ranks 0..3, and mutations continue from weapon index 4,
            // so WeaponData is indexed with the specials first.
            return WeaponData.powerRank(normalized - 1);
        } else if (normalized < ULTRA_UNIQUE_START) {
            return WeaponData.powerRank(4 +(normalized - MUTATION_START));
        } else if (normalized < ULTRA_START) {
            int local = normalized - ULTRA_UNIQUE_START;
            int family = GenerationVariantData.ultraUniqueFamily(local);
            int branch = GenerationVariantData.ultraUniqueBranch(local);
            int parentHardened = GenerationVariantData.specialSlot(GenerationVariantData.ultraUniqueParentSpecial(local)) >= 7 ? 1 : 0;
            int familyBonus = family == 3 || family == 8 ? 1 : 0;
            // Base 5, plus the branch, plus 1 for family 3 or 8, plus 1 when the parent special
            // sits in slot 7 or above, capped at 8; for example branch 1, family 3, parent slot 7
            // gives 5+1+1+1 = 8.
            return Math.min(8, 5 + branch + familyBonus + parentHardened);
        } else if (normalized < FEMALE_VARIANT_START) {
            // Ultra variants start at 8, so any branch of 1 or more hits the cap of 9.
            return Math.min(9, 8 + GenerationVariantData.ultraBranch(normalized - ULTRA_START));
        } else if (normalized < ULTRA_RARE_START) {
            // Integer division pairs the female variants: ids 729 and 730 give 5, and id 738 gives
            // 5 + 9/2 = 9.
            return Math.min(9, 5 + (normalized - FEMALE_VARIANT_START) / 2);
        } else {
            int ultraRare = normalized - ULTRA_RARE_START;
            // Ultra-rare entries beyond UltraRareWeaponData fall back to rank 9.
            return ultraRare < UltraRareWeaponData.COUNT
                    ? UltraRareWeaponData.powerRank(ultraRare)
                    : 9;
        }
    }

    public static double dropChance(int id) {
        // Each rank lowers the chance by 0.02: rank 0 gives 0.35, and rank 9 gives 0.35 - 0.18 =
        // 0.17.
        return 0.35D - powerRank(id) * 0.02D;
    }

    public static Rarity rarity(int id) {
        return switch (powerRank(id)) {
            case 0, 1 -> Rarity.COMMON;
            case 2, 3, 4 -> Rarity.UNCOMMON;
            case 5, 6, 7 -> Rarity.RARE;
            // Ranks 8 and up, and any value outside the listed cases, map to EPIC.
            default -> Rarity.EPIC;
        };
    }

    public static TagKey<Item> rankTag(int rank) {
        // Clamping keeps the tag path within armor_material_rank_0..9 even for out-of-range ranks.
        int normalized = Math.max(0, Math.min(9, rank));
        return TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "armor_material_rank_" + normalized));
    }

    public static int durabilityFactor(int rank) {
        int normalized = Math.max(0, Math.min(9, rank));
        // Linear in the clamped rank: rank 0 gives 7, and rank 9 gives 52.
        return 7 + normalized * 5;
    }

    // Clamps an id into 0..COUNT-1.
    private static int normalize(int id) {
        return Math.max(0, Math.min(COUNT - 1, id));
    }
}
