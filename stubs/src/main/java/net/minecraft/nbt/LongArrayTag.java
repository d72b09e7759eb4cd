// Stand-in for Minecraft 1.21.1 (not the game): a saved long array.
package net.minecraft.nbt;

public record LongArrayTag(long[] value) implements Tag {
    @Override public Tag copy() { return new LongArrayTag(value.clone()); }
}
