// Stand-in for Minecraft 1.21.1 (not the game): a saved long value.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    @Override public Tag copy() { return this; }
}
