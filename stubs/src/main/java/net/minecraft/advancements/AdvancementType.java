// Stand-in for Minecraft 1.21.1 (not the game): an advancement's frame.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK, CHALLENGE, GOAL
}
