// Stand-in for Minecraft 1.21.1 (not the game): a saved float value.
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag {
    @Override public Tag copy() { return this; }
}
