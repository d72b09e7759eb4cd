/*
 * Kills zombies of twelve families 1500 times each in one level and checks every item that drops:
 * it must be the family's weapon, its relic or one of three supplies, in that order, at the
 * zombie's x and slightly above it, with allowed stack sizes. Counts are compared with the chances
 * from WeaponData, UltraRareWeaponData and ArmorDropData and with fixed supply rates. Each drop is
 * discarded once inspected, so the scan after each death sees only that death's drops.
 */
package lorravan.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import lorravan.entity.ModEntities;
import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;
import lorravan.item.UltraRareWeaponData;
import lorravan.item.WeaponData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 17: a zombie dies; weapon, relic and supply drops land in the level at their chances. */
class ZombieDropsTest {
    /**
     * Deaths per family; with twelve families this gives 18000 deaths for the supply rates.
     */
    private static final int DEATHS = 1500;

    @BeforeAll
    static void load() {
        ModLoader.loadMods(Dist.CLIENT);
    }

    /** What one family may drop: its weapon (or none) at a chance, its relic (or none) at a chance. */
    private record Family(Supplier<? extends EntityType<? extends Zombie>> type, Supplier<Item> weapon, double weaponChance, int relic) {
    }

    /**
     * Allows five binomial standard deviations plus 2. For 1500 deaths at 0.08 the mean is 120 and
     * sd is sqrt(110.4), about 10.5, so 66 to 174 pass; at chance 0 the sd is 0 and at most 2 may
     * be seen.
     */
    private static void assertRate(int seen, int trials, double chance, String what) {
        double sd = Math.sqrt(trials * chance * (1 - chance));
        assertTrue(Math.abs(seen - trials * chance) <= 5 * sd + 2, what + ": " + seen + " of " + trials + " at " + chance);
    }

    @Test
    void eachFamilyDropsItsWeaponRelicAndSuppliesAtTheirChances() {
        // The first ultra-rare id whose weapon has rank 0, among the 7997 weapon ids; orElseThrow
        // fails the test if there is none.
        int ultraRareRank0 = IntStream.range(0, 7997).filter(id -> UltraRareWeaponData.powerRank(id) == 0).findFirst().orElseThrow();
        // Relic ids follow the family blocks: female 0, specials 1 to 4, mutation n at 5 + n (89
        // gives 94), ultra-unique n at 105 + n, ultra n at 313 + n, female variant n at 729 + n,
        // ultra-rare n at 739 + n. Mutation n has weapon 4 + n. Ultra-rare 8000 is past the 7997
        // weapon ids, so it has no weapon.
        List<Family> families = List.of(
                new Family(() -> EntityType.ZOMBIE, null, 0, -1),
                new Family(ModEntities.FEMALE_ZOMBIE, null, 0, 0),
                new Family(ModEntities.RUNNER_ZOMBIE, ModItems.ZOMBIE_WEAPONS.get(0), WeaponData.dropChance(0), 1),
                new Family(ModEntities.BRUTE_ZOMBIE, ModItems.ZOMBIE_WEAPONS.get(1), WeaponData.dropChance(1), 2),
                new Family(ModEntities.HUNTER_ZOMBIE, ModItems.ZOMBIE_WEAPONS.get(2), WeaponData.dropChance(2), 3),
                new Family(ModEntities.PLAGUE_ZOMBIE, ModItems.ZOMBIE_WEAPONS.get(3), WeaponData.dropChance(3), 4),
                new Family(ModEntities.MUTATION_ZOMBIES.get(89), ModItems.ZOMBIE_WEAPONS.get(93), WeaponData.dropChance(93), 94),
                new Family(ModEntities.ULTRA_UNIQUE_ZOMBIES.get(13), null, 0, 118),
                new Family(ModEntities.ULTRA_ZOMBIES.get(300), null, 0, 613),
                new Family(ModEntities.FEMALE_VARIANT_ZOMBIES.get(9), null, 0, 738),
                new Family(ModEntities.ULTRA_RARE_ZOMBIES.get(ultraRareRank0), ModItems.ULTRA_RARE_WEAPONS.get(ultraRareRank0), UltraRareWeaponData.dropChance(ultraRareRank0),
                        739 + ultraRareRank0),
                new Family(ModEntities.ULTRA_RARE_ZOMBIES.get(8000), null, 0, 739 + 8000));
        List<Item> supplies = List.of(ModItems.ANTIDOTE.get(), ModItems.CLEAN_WATER.get(), ModItems.FIELD_BANDAGE.get());
        int[] suppliesSeen = new int[3];
        int relicStacks = 0;
        int doubleRelics = 0;
        ServerLevel level = new MinecraftServer().overworld();

        for (Family family : families) {
            Item weapon = family.weapon() == null ? null : family.weapon().get();
            Item relic = family.relic() < 0 ? null : ModItems.ARMOR_CORES.get(family.relic()).get();
            int weapons = 0;
            int relics = 0;
            for (int i = 0; i < DEATHS; i++) {
                // The spawn point moves over a 50 by 30 grid, with x from i % 50 and z from i /
                // 50.
                Zombie zombie = family.type().get().spawn(level, new BlockPos(i % 50, 64, i / 50), MobSpawnType.NATURAL);
                // A million damage, so one hit kills every family.
                zombie.hurt(level.damageSources().generic(), 1.0e6F);
                assertTrue(zombie.isRemoved());
                // Listener order: weapon, then relic, then supply.
                int order = -1;
                for (ItemEntity drop : level.getEntitiesOfClass(ItemEntity.class)) {
                    Item item = drop.getItem().getItem();
                    int kind = item == weapon ? 0 : item == relic ? 1 : supplies.contains(item) ? 2 : -1;
                    assertTrue(kind > order, family.type().get() + " dropped " + drop.getItem());
                    order = kind;
                    // The drop's x must equal the zombie's exactly, and its y must be above the
                    // zombie's by at most 0.5.
                    assertEquals(zombie.getX(), drop.getX(), 1e-9);
                    assertTrue(drop.getY() > zombie.getY() && drop.getY() <= zombie.getY() + 0.5);
                    if (kind == 0) {
                        assertEquals(1, drop.getItem().getCount());
                        weapons++;
                    } else if (kind == 1) {
                        // A relic stack holds 1 or 2; pairs are counted for the 25% check at the
                        // end.
                        assertTrue(drop.getItem().getCount() == 1 || drop.getItem().getCount() == 2);
                        relics++;
                        relicStacks++;
                        if (drop.getItem().getCount() == 2) doubleRelics++;
                    } else {
                        suppliesSeen[supplies.indexOf(item)]++;
                    }
                    // Discarded so it cannot be counted again after the next death.
                    drop.discard();
                }
            }
            String name = family.type().get().toString();
            assertRate(weapons, DEATHS, family.weaponChance(), name + " weapon");
            // The plain zombie has no relic, so its expected relic rate is 0.
            assertRate(relics, DEATHS, relic == null ? 0 : ArmorDropData.dropChance(family.relic()), name + " relic");
        }
        int deaths = DEATHS * families.size();
        // Supply rates do not depend on the family, so they are measured over all deaths; 0.012 of
        // 18000 is 216 antidotes.
        assertRate(suppliesSeen[0], deaths, 0.012, "antidote");
        assertRate(suppliesSeen[1], deaths, 0.063, "clean water");
        assertRate(suppliesSeen[2], deaths, 0.08, "field bandage");
        // Pairs are measured per relic stack, not per death.
        assertRate(doubleRelics, relicStacks, 0.25, "relic pairs");
    }
}
