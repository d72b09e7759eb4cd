// Stand-in for Minecraft 1.21.1 (not the game): difficulty levels.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, NORMAL
}
