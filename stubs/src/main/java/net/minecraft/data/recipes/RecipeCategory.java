// Stand-in for Minecraft 1.21.1 (not the game): the recipe book tab a recipe shows under (the
// stand-in has no recipe book); the categories the mod uses.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BREWING, COMBAT, MISC
}
