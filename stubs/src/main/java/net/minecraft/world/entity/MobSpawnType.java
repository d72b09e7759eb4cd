// Stand-in for Minecraft 1.21.1 (not the game): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, EVENT, CONVERSION, SPAWN_EGG
}
