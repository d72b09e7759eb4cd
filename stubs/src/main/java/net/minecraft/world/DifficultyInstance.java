// Stand-in for Minecraft 1.21.1 (not the game): the difficulty at one place and time, handed to
// Mob.finalizeSpawn; nothing here reads it, so it holds nothing.
package net.minecraft.world;

public class DifficultyInstance {
}
