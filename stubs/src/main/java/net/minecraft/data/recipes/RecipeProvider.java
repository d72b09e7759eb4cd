// Stand-in for Minecraft 1.21.1 (not the game): a mod's recipes, each written as
// data/<namespace>/recipe/<path>.json; a second recipe under one id is refused.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract void buildRecipes(RecipeOutput recipeOutput);

    /** Unlocks a recipe once the player holds the item. */
    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        // An empty criterion; the game builds an inventory-changed trigger for the item.
        return new Criterion<>();
    }

    /** Unlocks a recipe once the player holds an item of the tag. */
    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return new Criterion<>();
    }

    @Override
    public void run() throws IOException {
        registries.join();
        Map<ResourceLocation, CraftingRecipe> recipes = new LinkedHashMap<>();
        buildRecipes((id, recipe) -> {
            if (recipes.put(id, recipe) != null) throw new IllegalStateException("Duplicate recipe " + id);
        });
        // Only recipe files are written; the game also writes each recipe's unlocking advancement.
        for (Map.Entry<ResourceLocation, CraftingRecipe> recipe : recipes.entrySet()) {
            ResourceLocation id = recipe.getKey();
            DataProvider.saveStable(recipe.getValue().toJson(), output.getOutputFolder(PackOutput.Target.DATA_PACK)
                    .resolve(id.getNamespace()).resolve("recipe").resolve(id.getPath() + ".json"));
        }
    }

    @Override public String getName() { return "Recipes"; }
}
