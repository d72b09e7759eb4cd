// Stand-in for Minecraft 1.21.1 (not the game): one value of saved data.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
