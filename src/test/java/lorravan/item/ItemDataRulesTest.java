/*
 * Checks the static tables the drop, tooltip, weapon and egg code rely on. Weapon and relic ids
 * map to ranks 0 to 9, each rank sets one drop chance that falls as rank rises, and ranks set tier
 * and rarity. Relic ids line up with the entity registry in family blocks, and spawn-egg colours
 * are family colours shaded by fixed deltas per stage. Only the registry and egg tests load the
 * mods.
 */
package lorravan.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.IntToDoubleFunction;
import java.util.function.IntUnaryOperator;
import java.util.function.Supplier;

import lorravan.entity.GenerationVariantData;
import lorravan.entity.ModEntities;
import lorravan.entity.MutationVariantData;
import lorravan.entity.UltraRareVariantData;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** The rules the drop, tooltip, weapon and egg jobs rest on: drop chances and ranks, relic blocks, colours. */
class ItemDataRulesTest {
    /**
     * Indexed by rank, two ranks per tier.
     */
    private static final List<Tier> TIER_BY_RANK = List.of(Tiers.WOOD, Tiers.WOOD, Tiers.STONE, Tiers.STONE, Tiers.IRON, Tiers.IRON,
            Tiers.DIAMOND, Tiers.DIAMOND, Tiers.NETHERITE, Tiers.NETHERITE);
    /**
     * Indexed by rank: 0 to 1 common, 2 to 4 uncommon, 5 to 7 rare, 8 to 9 epic.
     */
    private static final List<Rarity> RARITY_BY_RANK = List.of(Rarity.COMMON, Rarity.COMMON, Rarity.UNCOMMON, Rarity.UNCOMMON,
            Rarity.UNCOMMON, Rarity.RARE, Rarity.RARE, Rarity.RARE, Rarity.EPIC, Rarity.EPIC);

    /** Ranks stay in 0..9, each rank has one chance, and chances fall as ranks rise, from the rank-0 chance down to no less than the rank-9 one. */
    private static Map<Integer, Double> assertChancesFallWithRank(int count, IntUnaryOperator rank, IntToDoubleFunction chance,
                                                                  double rank0, double rank9) {
        // A TreeMap, so values come out in rank order for the strict fall check below.
        TreeMap<Integer, Double> byRank = new TreeMap<>();
        for (int id = 0; id < count; id++) {
            int r = rank.applyAsInt(id);
            assertTrue(r >= 0 && r <= 9, "rank " + r + " of " + id);
            Double previous = byRank.put(r, chance.applyAsDouble(id));
            // The Double is unboxed for the comparison, so equal chances for one rank must match
            // exactly.
            assertTrue(previous == null || previous == chance.applyAsDouble(id), "one chance per rank");
        }
        assertEquals(rank0, byRank.get(0), 1e-12);
        assertTrue(byRank.lastKey() >= 8, "the strongest rank drops");
        Double previous = null;
        for (double c : byRank.values()) {
            // Strictly lower at each higher rank present.
            assertTrue(previous == null || c < previous);
            previous = c;
        }
        assertTrue(previous >= rank9 - 1e-12);
        // The last chance equals the rank-9 bound exactly when rank 9 is present; if the top rank
        // is 8, its chance must stay above that bound.
        assertEquals(byRank.lastKey() == 9, Math.abs(previous - rank9) < 1e-12);
        return byRank;
    }

    @Test
    void weaponRanksSetDropChanceTierAndRarity() {
        // Base weapon chances run from 0.08 at rank 0 to 0.035 at rank 9.
        Map<Integer, Double> base = assertChancesFallWithRank(WeaponData.COUNT, WeaponData::powerRank, WeaponData::dropChance, 0.08, 0.035);
        Map<Integer, Double> ultraRare = assertChancesFallWithRank(UltraRareWeaponData.COUNT, UltraRareWeaponData::powerRank,
                UltraRareWeaponData::dropChance, 0.05, 0.005);
        // Rank for rank, ultra-rare weapons drop less often and hit harder than base weapons.
        ultraRare.forEach((r, c) -> assertTrue(c < base.get(r)));
        // Loops to the ultra-rare count; the guard keeps the base-weapon checks to ids that exist
        // in WeaponData.
        for (int id = 0; id < UltraRareWeaponData.COUNT; id++) {
            if (id < WeaponData.COUNT) {
                assertEquals(TIER_BY_RANK.get(WeaponData.powerRank(id)), WeaponData.tier(id));
                assertEquals(RARITY_BY_RANK.get(WeaponData.powerRank(id)), WeaponData.rarity(id));
            }
            assertEquals(TIER_BY_RANK.get(UltraRareWeaponData.powerRank(id)), UltraRareWeaponData.tier(id));
            assertEquals(RARITY_BY_RANK.get(UltraRareWeaponData.powerRank(id)), UltraRareWeaponData.rarity(id));
        }
        // The head types: Runner 1, Brute 5, Hunter 4, Plague 3; Ashen (mutation 0) the weakest, Bastion (mutation 89) the strongest.
        assertEquals(List.of(1, 5, 4, 3, 0, 9), List.of(WeaponData.powerRank(0), WeaponData.powerRank(1), WeaponData.powerRank(2),
                WeaponData.powerRank(3), WeaponData.powerRank(4), WeaponData.powerRank(93)));
    }

    @Test
    void relicRanksFollowTheirZombieFamilyAndSetDropChanceAndRarity() {
        // Relic chances run from 0.35 to 0.17.
        assertChancesFallWithRank(ArmorDropData.COUNT, ArmorDropData::powerRank, ArmorDropData::dropChance, 0.35, 0.17);
        Set<Integer> ultraUniqueRanks = new TreeSet<>();
        Set<Integer> ultraRanks = new TreeSet<>();
        for (int id = 0; id < ArmorDropData.COUNT; id++) {
            int rank = ArmorDropData.powerRank(id);
            assertEquals(RARITY_BY_RANK.get(rank), ArmorDropData.rarity(id));
            // Relic blocks: 0 is rank 3, 1 to 104 take the rank of weapon id - 1, 105 to 312 are
            // ultra-unique, 313 to 728 ultra, 729 to 738 rise one rank per two ids (729 and 730
            // give 5, 737 and 738 give 9), and ultra-rare relics follow weapon id - 739, or 9 past
            // the weapon table.
            if (id == 0) assertEquals(3, rank);
            else if (id < 105) assertEquals(WeaponData.powerRank(id - 1), rank, "relic " + id + " matches weapon " + (id - 1));
            else if (id < 313) ultraUniqueRanks.add(rank);
            else if (id < 729) ultraRanks.add(rank);
            else if (id < 739) assertEquals(5 + (id - 729) / 2, rank);
            else assertEquals(id - 739 < 7997 ? UltraRareWeaponData.powerRank(id - 739) : 9, rank);
        }
        // Exact sets: every rank from 5 to 8 and both 8 and 9 must be used.
        assertEquals(Set.of(5, 6, 7, 8), ultraUniqueRanks);
        assertEquals(Set.of(8, 9), ultraRanks);
    }

    @Test
    void relicIdsRunThroughTheZombieTypesInTheBlocksTheDropListenerUses() {
        // Mods must be loaded here to read the registries.
        ModLoader.loadMods(Dist.CLIENT);
        // The order of these blocks defines the order of relic ids.
        List<List<? extends Supplier<? extends EntityType<?>>>> blocks = List.of(
                List.of(ModEntities.FEMALE_ZOMBIE, ModEntities.RUNNER_ZOMBIE, ModEntities.BRUTE_ZOMBIE, ModEntities.HUNTER_ZOMBIE, ModEntities.PLAGUE_ZOMBIE),
                ModEntities.MUTATION_ZOMBIES, ModEntities.ULTRA_UNIQUE_ZOMBIES, ModEntities.ULTRA_ZOMBIES,
                ModEntities.FEMALE_VARIANT_ZOMBIES, ModEntities.ULTRA_RARE_ZOMBIES);
        int id = 0;
        for (List<? extends Supplier<? extends EntityType<?>>> block : blocks) {
            for (Supplier<? extends EntityType<?>> type : block) {
                // The slug must equal the entity's registry path, and the relic item's path must
                // be the slug plus "_armor_core".
                assertEquals(BuiltInRegistries.ENTITY_TYPE.getKey(type.get()).getPath(), ArmorDropData.entitySlug(id), "relic " + id);
                assertEquals(ArmorDropData.entitySlug(id) + "_armor_core", BuiltInRegistries.ITEM.getKey(ModItems.ARMOR_CORES.get(id).get()).getPath());
                id++;
            }
        }
        // The blocks together must cover exactly COUNT relic ids.
        assertEquals(ArmorDropData.COUNT, id);
    }

    /** True when the colour is the base with one delta from the set added to every channel, each clamped to 0..255. */
    private static boolean shadedBy(int color, int base, Set<Integer> deltas) {
        for (int delta : deltas) {
            int shaded = 0;
            for (int shift = 16; shift >= 0; shift -= 8) {
                // Shifts 16, 8 and 0 pick red, green and blue; any bits above them are not
                // rebuilt, so such a colour never matches. For 0x8A3F28 with delta 22: 0x8A to
                // 0xA0, 0x3F to 0x55, 0x28 to 0x3E, giving 0xA0553E; a channel at 250 plus 10
                // clamps to 255.
                shaded |= Math.max(0, Math.min(255, ((base >> shift) & 255) + delta)) << shift;
            }
            if (shaded == color) return true;
        }
        return false;
    }

    private static Set<Integer> range(int from, int to, int step) {
        Set<Integer> out = new HashSet<>();
        // Both ends are included: range(4, 10, 3) gives 4, 7 and 10.
        for (int d = from; d <= to; d += step) out.add(d);
        return out;
    }

    @Test
    void eggColoursShadeTheirFamilysColoursByStage() {
        ModLoader.loadMods(Dist.CLIENT);
        // Each family's base colours come from slot 4 of its ten mutation ids, family * 10 + 4.
        int[] primary = new int[10];
        int[] secondary = new int[10];
        for (int family = 0; family < 10; family++) {
            // Slot 4 carries the family's own colours; other slots move 5 per slot, the two colours in opposite directions.
            primary[family] = MutationVariantData.primaryEggColor(family * 10 + 4);
            secondary[family] = MutationVariantData.secondaryEggColor(family * 10 + 4);
            // Slot 0 shades the primary by -20 and the secondary by +20, and slot 9 by +25 and
            // -25.
            for (int slot = 0; slot < 10; slot++) {
                assertTrue(shadedBy(MutationVariantData.primaryEggColor(family * 10 + slot), primary[family], Set.of((slot - 4) * 5)));
                assertTrue(shadedBy(MutationVariantData.secondaryEggColor(family * 10 + slot), secondary[family], Set.of((4 - slot) * 5)));
            }
        }
        assertEquals(0x8A3F28, primary[0]);
        assertEquals(0xFF9E50, MutationVariantData.secondaryEggColor(0));
        // Ultra 19 (family 0, stage 2, seed 5) shades 0x8A3F28 by 22.
        assertEquals(0xA0553E, ((SpawnEggItem) ModItems.ULTRA_SPAWN_EGGS.get(19).get()).getColor(0));
        // Stage 1 (ultra-unique) and 2 (ultra): primary by 10 * stage - 3 .. + 3, secondary by 8 * stage - 4, - 1 or + 2.
        for (int id = 0; id < 416; id++) {
            // Stage 1 runs only for ids below 208 and stage 2 for all 416. Stage 1 primary deltas
            // are 7 to 13 with secondary 4, 7 or 10; stage 2 gives 17 to 23 and 12, 15 or 18.
            for (int stage = 1; stage <= 2 && (stage == 2 || id < 208); stage++) {
                SpawnEggItem egg = (SpawnEggItem) (stage == 1 ? ModItems.ULTRA_UNIQUE_SPAWN_EGGS : ModItems.ULTRA_SPAWN_EGGS).get(id).get();
                int family = stage == 1 ? GenerationVariantData.ultraUniqueFamily(id) : GenerationVariantData.ultraFamily(id);
                assertTrue(shadedBy(egg.getColor(0), primary[family], range(10 * stage - 3, 10 * stage + 3, 1)), stage + "/" + id);
                assertTrue(shadedBy(egg.getColor(1), secondary[family], range(8 * stage - 4, 8 * stage + 2, 3)), stage + "/" + id);
            }
        }
        for (int id = 0; id < 10; id++) {
            SpawnEggItem egg = (SpawnEggItem) ModItems.FEMALE_VARIANT_SPAWN_EGGS.get(id).get();
            // Female variant n is shaded from family n's primary by 7 to 13, while all of them
            // share one fixed secondary colour.
            assertTrue(shadedBy(egg.getColor(0), primary[id], range(7, 13, 1)), "female " + id);
            assertEquals(0xC9879D, egg.getColor(1));
        }
        for (int id = 0; id < 8008; id++) {
            SpawnEggItem egg = (SpawnEggItem) ModItems.ULTRA_RARE_SPAWN_EGGS.get(id).get();
            // A female line of 0 takes the shared female secondary colour; line n takes family n -
            // 1's secondary, shaded by 20, 23 or 26.
            int line = UltraRareVariantData.femaleLineId(id);
            // The primary comes from the family of the id's lineage, shaded by 27 to 33.
            assertTrue(shadedBy(egg.getColor(0), primary[UltraRareVariantData.lineageFamily(UltraRareVariantData.lineageId(id))],
                    range(27, 33, 1)), "ultra-rare " + id);
            assertTrue(line == 0 ? egg.getColor(1) == 0xC9879D : shadedBy(egg.getColor(1), secondary[line - 1], range(20, 26, 3)), "ultra-rare " + id);
        }
    }
}
