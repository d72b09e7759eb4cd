// Stand-in for Minecraft 1.21.1 (not the game): the criterion met when the player's inventory holds
// a given item; only its type is used here (see Criterion).
package net.minecraft.advancements.critereon;

public class InventoryChangeTrigger {
    public record TriggerInstance() {
    }
}
