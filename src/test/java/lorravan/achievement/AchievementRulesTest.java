/*
 * Checks that achievements are granted when a count or phase already stands past its threshold,
 * not only when it lands on it exactly. It also checks that two periodic server checks award
 * achievements on fixed tick intervals. Each test builds its own MinecraftServer and logs a player
 * in. `done` and the `KEY` prefix are shared with AchievementJobsTest, so counts written here sit
 * under the same persistent-data prefix.
 */
package lorravan.achievement;

import static lorravan.achievement.AchievementJobsTest.KEY;
import static lorravan.achievement.AchievementJobsTest.done;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorravan.FemaleZombieMod;
import lorravan.entity.ModEntities;
import lorravan.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 18's rules: thresholds reached by a jump, and the timed inventory and phase checks. */
class AchievementRulesTest {
    @BeforeAll
    static void load() {
        // Mods are loaded once before any test, so the registered entities, items and advancements
        // the tests fetch exist.
        ModLoader.loadMods(Dist.CLIENT);
    }

    @Test
    void milestonesAreReachedBySkippingPastTheirThreshold() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // 30 × 24000 + 14000 = 734000 puts the world at night on day 30. The player who logs in
        // already stands past the phase 1, 2 and 3 boundaries and gets all three in one jump.
        level.setDayTime(30 * 24000L + 14000L); // phase 3, night
        ServerPlayer player = server.login("Jumper", 0.5, 64, 0.5);
        assertTrue(done(player, "survival/phase_1") && done(player, "survival/phase_2") && done(player, "survival/phase_3"));
        assertFalse(done(player, "survival/phase_4"));

        // Counts carried over from an older save already stand past a threshold.
        player.getPersistentData().putInt(KEY + "total_custom_kills", 150);
        // 7 lies between the 5 and 10 thresholds, so once the coming horde night is counted,
        // hordes_5 must be granted and hordes_10 not.
        player.getPersistentData().putInt(KEY + "hordes_faced", 7);
        // One kill on top of the stored 150 must grant kills_100 although the count never equals
        // 100. The kill happens at night, so daylight_kill stays out.
        ModEntities.HUNTER_ZOMBIE.get().spawn(level, new BlockPos(2, 64, 2), MobSpawnType.NATURAL)
                .hurt(level.damageSources().playerAttack(player), 1000.0F);
        assertTrue(done(player, "research/kills_100"));
        assertFalse(done(player, "research/kills_1000"));
        assertFalse(done(player, "survival/daylight_kill"));
        // Day 30 is a tenth day, so these 20 ticks reach the check that starts its horde.
        server.tickServer(20); // the horde night starts
        assertTrue(done(player, "survival/hordes_5"));
        assertFalse(done(player, "survival/hordes_10"));
        // The hunter killed before the horde began does not count toward horde_kill.
        assertFalse(done(player, "survival/horde_kill"));
        // The first zombie found belongs to the horde just spawned, and killing it grants
        // horde_kill.
        level.getEntitiesOfClass(Zombie.class).getFirst().hurt(level.damageSources().playerAttack(player), 1000.0F);
        assertTrue(done(player, "survival/horde_kill"));
    }

    @Test
    void theInventoryIsScannedEvery40TicksAndThePhaseRecordedEvery200() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.login("Holder", 0.5, 64, 0.5);
        player.getInventory().add(new ItemStack(ModItems.ZOMBIE_WEAPONS.get(0).get()));
        // 39 ticks stop one short of the 40-tick inventory scan, so the weapon held since login is
        // not yet seen.
        server.tickServer(39);
        assertFalse(done(player, "arsenal/first_weapon"));
        server.tickServer(1);
        assertTrue(done(player, "arsenal/first_weapon"));
        // Taken back by an operator after the phase notice: only the 200-tick check awards it again.
        player.getAdvancements().revoke(server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath(FemaleZombieMod.MOD_ID, "survival/outbreak")), "done");
        // 39 + 1 + 159 = 199 ticks. The next one is tick 200, where the phase is recorded and
        // outbreak is granted again.
        server.tickServer(159);
        assertFalse(done(player, "survival/outbreak"));
        server.tickServer(1);
        assertTrue(done(player, "survival/outbreak"));
    }
}
