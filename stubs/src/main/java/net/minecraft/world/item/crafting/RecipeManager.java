// Stand-in for Minecraft 1.21.1 (not the game): the server's crafting recipes, read from every
// data/<namespace>/recipe/**.json on the class path; a recipe of another type is left out.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, RecipeHolder<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        scanDirectory("recipe").forEach((id, json) -> {
            CraftingRecipe recipe = CraftingRecipe.fromJson(json.getAsJsonObject());
            if (recipe != null) recipes.put(id, new RecipeHolder<>(recipe));
        });
    }

    public Collection<RecipeHolder<?>> getRecipes() { return recipes.values(); }
}
