package lorravan.achievement;

import static lorravan.achievement.AchievementJobsTest.KEY;
import static lorravan.achievement.AchievementJobsTest.done;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorravan.FemaleZombieMod;
import lorravan.entity.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 18's rules: thresholds reached by a jump, and survival flags that are set once. */
class AchievementRulesTest {
    @BeforeAll
    static void load() {
        ModLoader.loadMods(Dist.CLIENT);
    }

    @Test
    void milestonesAreReachedBySkippingPastTheirThreshold() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        level.setDayTime(30 * 24000L + 14000L); // phase 3, night
        ServerPlayer player = server.login("Jumper", 0.5, 64, 0.5);
        assertTrue(done(player, "survival/phase_1") && done(player, "survival/phase_2") && done(player, "survival/phase_3"));
        assertFalse(done(player, "survival/phase_4"));

        // Counts carried over from an older save already stand past a threshold.
        player.getPersistentData().putInt(KEY + "total_custom_kills", 150);
        player.getPersistentData().putInt(KEY + "hordes_faced", 7);
        ModEntities.HUNTER_ZOMBIE.get().spawn(level, new BlockPos(2, 64, 2), MobSpawnType.NATURAL)
                .hurt(level.damageSources().playerAttack(player), 1000.0F);
        assertTrue(done(player, "research/kills_100"));
        assertFalse(done(player, "research/kills_1000"));
        assertFalse(done(player, "survival/daylight_kill"));
        AchievementTracker.recordHordeStart(player);
        assertTrue(done(player, "survival/hordes_5"));
        assertFalse(done(player, "survival/hordes_10"));
    }

    @Test
    void survivalFlagsAreSetOnce() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.login("Medic", 0.5, 64, 0.5);
        var bandage = server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath(FemaleZombieMod.MOD_ID, "survival/bandage"));
        AchievementTracker.recordBandageUse(player);
        assertTrue(done(player, "survival/bandage"));
        assertEquals(1L << 4, player.getPersistentData().getLong(KEY + "survival_flags"));
        player.getAdvancements().revoke(bandage, "done");
        AchievementTracker.recordBandageUse(player);
        assertFalse(done(player, "survival/bandage"), "a flag already set awards nothing again");
        AchievementTracker.recordWaterUse(player);
        assertEquals((1L << 4) | (1L << 5), player.getPersistentData().getLong(KEY + "survival_flags"));
        assertTrue(done(player, "survival/clean_water"));
    }
}
