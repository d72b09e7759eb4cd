// Stand-in for Minecraft 1.21.1 (not the game): where an item is worn or held.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY
}
