// Stand-in for Minecraft 1.21.1 (not the game): the spawn pass for one category at one position.
// The biome's list (the flat world is plains) goes through NeoForge's LevelEvent.PotentialSpawns,
// one entry is chosen by weight, and a group of min..max is placed by a short random walk from the
// position at its height, each spot checked against the type's registered spawn placement and rule
// and the distance to the nearest player, then finalized as NATURAL and added to the level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

public final class NaturalSpawner {
    /** Nothing spawns within 24 blocks of a player, nor farther than 128 (where it would despawn). */
    private static final double MIN_PLAYER_DISTANCE_SQR = 24.0 * 24.0;
    private static final double MAX_PLAYER_DISTANCE_SQR = 128.0 * 128.0;

    /** The plains biome's entries for a category; of its monsters only the zombie exists here. */
    public static List<MobSpawnSettings.SpawnerData> biomeSpawns(MobCategory category) {
        return category == MobCategory.MONSTER ? List.of(new MobSpawnSettings.SpawnerData(EntityType.ZOMBIE, 95, 4, 4)) : List.of();
    }

    /** The entries at the position: the biome's list as the PotentialSpawns listeners leave it; none if cancelled. */
    public static List<MobSpawnSettings.SpawnerData> mobsAt(ServerLevel level, MobCategory category, BlockPos pos,
                                                            List<MobSpawnSettings.SpawnerData> biomeList) {
        LevelEvent.PotentialSpawns event = NeoForge.EVENT_BUS.post(new LevelEvent.PotentialSpawns(level, category, pos, biomeList));
        return event.isCanceled() ? List.of() : List.copyOf(event.getSpawnerDataList());
    }

    public static List<Mob> spawnCategoryForPosition(MobCategory category, ServerLevel level, BlockPos pos) {
        return spawnCategoryForPosition(category, level, pos, biomeSpawns(category));
    }

    /** One pass at the position with the given biome list; the mobs it spawned. */
    public static List<Mob> spawnCategoryForPosition(MobCategory category, ServerLevel level, BlockPos pos,
                                                     List<MobSpawnSettings.SpawnerData> biomeList) {
        List<Mob> spawned = new ArrayList<>();
        if (!level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)) return spawned;
        MobSpawnSettings.SpawnerData data = chooseByWeight(mobsAt(level, category, pos, biomeList), level.random);
        if (data == null) return spawned;
        int count = data.minCount + level.random.nextInt(1 + data.maxCount - data.minCount);
        int x = pos.getX();
        int z = pos.getZ();
        for (int member = 0; member < count; member++) {
            for (int attempt = 0; attempt < 4; attempt++) {
                x += level.random.nextInt(6) - level.random.nextInt(6);
                z += level.random.nextInt(6) - level.random.nextInt(6);
                BlockPos at = new BlockPos(x, pos.getY(), z);
                if (!isValidSpawnPosition(level, data.type, at)) continue;
                Entity entity = data.type.create(level);
                if (!(entity instanceof Mob mob)) break;
                mob.moveTo(x + 0.5, at.getY(), z + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
                mob.finalizeSpawn(level, level.getCurrentDifficultyAt(at), MobSpawnType.NATURAL, null);
                level.addFreshEntity(mob);
                spawned.add(mob);
                break;
            }
        }
        return spawned;
    }

    private static boolean isValidSpawnPosition(ServerLevel level, EntityType<?> type, BlockPos at) {
        Player nearest = level.getNearestPlayer(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, -1.0, null);
        if (nearest == null) return false;
        double distance = nearest.distanceToSqr(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        if (distance <= MIN_PLAYER_DISTANCE_SQR || distance > MAX_PLAYER_DISTANCE_SQR) return false;
        return SpawnPlacements.isSpawnPositionOk(type, level, at)
                && SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, at, level.random);
    }

    private static MobSpawnSettings.SpawnerData chooseByWeight(List<MobSpawnSettings.SpawnerData> entries, RandomSource random) {
        int total = entries.stream().mapToInt(MobSpawnSettings.SpawnerData::getWeight).sum();
        if (total <= 0) return null;
        int roll = random.nextInt(total);
        for (MobSpawnSettings.SpawnerData entry : entries) {
            roll -= entry.getWeight();
            if (roll < 0) return entry;
        }
        return null;
    }
}
