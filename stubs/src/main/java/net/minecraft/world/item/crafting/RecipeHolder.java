// Stand-in for Minecraft 1.21.1 (not the game): a loaded recipe. Nothing reads its id (its file's
// path) from here, so only the recipe manager keeps it, as its key.
package net.minecraft.world.item.crafting;

public record RecipeHolder<T extends CraftingRecipe>(T value) {
}
