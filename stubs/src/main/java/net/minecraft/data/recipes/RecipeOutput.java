// Stand-in for Minecraft 1.21.1 (not the game): where recipe builders put the recipes they build.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CraftingRecipe;

public interface RecipeOutput {
    void accept(ResourceLocation id, CraftingRecipe recipe);
}
