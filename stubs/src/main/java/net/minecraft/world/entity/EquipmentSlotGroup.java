// Stand-in for Minecraft 1.21.1 (not the game): the slots an item modifier applies in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND
}
