// Stand-in for Minecraft 1.21.1 (not the game): a saved int value.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override public Tag copy() { return this; }
}
