// Stand-in for Minecraft 1.21.1 (not the game): the criterion met when the player's inventory holds
// an item the ingredient accepts.
package net.minecraft.advancements.critereon;

import net.minecraft.world.item.crafting.Ingredient;

public class InventoryChangeTrigger {
    public record TriggerInstance(Ingredient items) {
    }
}
