// Stand-in for Minecraft 1.21.1 (not the game): item rarities.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
