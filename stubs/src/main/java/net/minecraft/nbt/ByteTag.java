// Stand-in for Minecraft 1.21.1 (not the game): a saved byte value.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    @Override public Tag copy() { return this; }
}
