// Stand-in for Minecraft 1.21.1 (not the game): a hostile mob and its spawn rule.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Not on peaceful, dark enough (the stand-in's light is sky light alone: 7 or less, so by night
     * or under a roof; spawners need no darkness), and the basic mob rule (solid ground below).
     */
    public static boolean checkMonsterSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                                 MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return (spawnType == MobSpawnType.SPAWNER || level.getLevel().getMaxLocalRawBrightness(pos) <= 7)
                && checkAnyLightMonsterSpawnRules(type, level, spawnType, pos, random);
    }

    /** Any light level: not on peaceful, and the basic mob rule (solid ground below). */
    public static boolean checkAnyLightMonsterSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                                         MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.getLevel().getDifficulty() != Difficulty.PEACEFUL && checkMobSpawnRules(type, level, spawnType, pos, random);
    }
}
