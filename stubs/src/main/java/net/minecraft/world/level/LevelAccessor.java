// Stand-in for Minecraft 1.21.1 (not the game): access to a level.
package net.minecraft.world.level;

public interface LevelAccessor {
}
