// Stand-in for Minecraft 1.21.1 (not the game): a saved String value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public Tag copy() { return this; }
}
