// Stand-in for Minecraft 1.21.1 (not the game): a saved double value.
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
    @Override public Tag copy() { return this; }
}
