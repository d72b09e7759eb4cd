/*
 * Derives each ultra-rare weapon's name, tier, rarity, drop chance and attack stats from its
 * ultra-rare variant's lineage and female line. Most values fan out from powerRank, a score from 0
 * to 9, so tier, rarity, drop chance and damage all move together.
 */
package lorravan.item;

import lorravan.entity.UltraRareVariantData;

import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;

public final class UltraRareWeaponData {
    public static final int COUNT = 7997;

    private UltraRareWeaponData() {
    }

    private static final String[] SUFFIXES = {
            "Blade", "Saber", "Cleaver", "Fang", "Glaive", "Shiv", "Reaver", "Cutter",
            "Edge", "Brand", "Scythe", "Machete", "Falchion", "Greatblade", "Ripper", "Warsword"
    };

    public static String itemSlug(int id) {
        // Zero-padded to four digits, so id 42 gives ultra_rare_weapon_0042.
        return String.format("ultra_rare_weapon_%04d", normalize(id));
    }

    public static String displayName(int id) {
        int n = normalize(id);
        String base = UltraRareVariantData.displayName(n).replace("Ultra-Rare ", "");
        String suffix = SUFFIXES[Math.floorMod(n * 13 + UltraRareVariantData.femaleLineId(n), SUFFIXES.length)];
        return base + " " + suffix;
    }

    public static int powerRank(int id) {
        int n = normalize(id);
        int lineage = UltraRareVariantData.lineageId(n);
        int female = UltraRareVariantData.femaleLineId(n);
        return Math.floorMod(lineage * 7 + female * 5 + n, 10);
    }

    public static double dropChance(int id) {
        // Falls from 0.05 at rank 0 to 0.005 at rank 9.
        return 0.05D - powerRank(id) * 0.005D;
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
        int stage = UltraRareVariantData.lineageStage(UltraRareVariantData.lineageId(n));
        return 3.5F + powerRank(n) * 0.6F + stage * 0.75F + UltraRareVariantData.lineageFamily(UltraRareVariantData.lineageId(n)) * 0.12F;
    }

    public static float attackSpeed(int id) {
        int n = normalize(id);
        int family = UltraRareVariantData.lineageFamily(UltraRareVariantData.lineageId(n));
        float[] familyOffset = {0.05F, 0.0F, -0.05F, -0.18F, 0.02F, 0.22F, -0.12F, 0.03F, -0.25F, 0.16F};
        // familyOffset has ten entries, so the family must be 0-9. Rank 8 or 9 subtracts a further
        // 0.08, so family 5 at rank 9 gives -2.65+0.22-0.08 = -2.51.
        return -2.65F + familyOffset[family] - (powerRank(n) >= 8 ? 0.08F : 0.0F);
    }

    private static int normalize(int id) {
        // Clamps any id into 0 to COUNT-1, so every lookup above stays in range.
        return Math.max(0, Math.min(COUNT - 1, id));
    }
}
