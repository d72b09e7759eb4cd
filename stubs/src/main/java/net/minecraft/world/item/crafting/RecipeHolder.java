// Stand-in for Minecraft 1.21.1 (not the game): a loaded recipe and its id (its file's path).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends CraftingRecipe>(ResourceLocation id, T value) {
}
