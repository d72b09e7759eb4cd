// Stand-in for Minecraft 1.21.1 (not the game): a biome's spawn entries.
package net.minecraft.world.level.biome;

import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> type;
        public final int minCount;
        public final int maxCount;
        private final int weight;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.type = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        /**
         * Gives an int here; in the game SpawnerData.getWeight returns a Weight object.
         */
        public int getWeight() { return weight; }

        @Override public String toString() { return type + "*(" + minCount + "-" + maxCount + "):" + weight; }
    }
}
