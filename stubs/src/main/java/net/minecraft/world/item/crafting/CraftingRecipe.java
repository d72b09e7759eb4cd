// Stand-in for Minecraft 1.21.1 (not the game): a recipe of the crafting grid, shaped or shapeless,
// written to and read from its recipe file as JSON.
package net.minecraft.world.item.crafting;

import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe {
    /** True if the stacks in the 3x3 grid (slot = row * 3 + column) make this recipe. */
    boolean matches(Container grid);

    /** A new stack of what the recipe makes. */
    ItemStack getResultItem(HolderLookup.Provider registries);

    List<Ingredient> getIngredients();

    JsonObject toJson();

    /** The recipe a recipe file holds, or null for a type other than the two crafting types. */
    static CraftingRecipe fromJson(JsonObject json) {
        JsonObject result = json.getAsJsonObject("result");
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(result.get("id").getAsString()));
        if (item == null) throw new IllegalStateException("Unknown result " + result.get("id"));
        ItemStack stack = new ItemStack(item, result.has("count") ? result.get("count").getAsInt() : 1);
        return switch (json.get("type").getAsString()) {
            case "minecraft:crafting_shaped" -> ShapedRecipe.fromJson(json, stack);
            case "minecraft:crafting_shapeless" -> new ShapelessRecipe(
                    json.getAsJsonArray("ingredients").asList().stream().map(Ingredient::fromJson).toList(), stack);
            default -> null;
        };
    }

    /** The file's "type" and "result"; the recipe adds its own fields. */
    static JsonObject toJson(String type, ItemStack result) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        JsonObject stack = new JsonObject();
        stack.addProperty("count", result.getCount());
        stack.addProperty("id", BuiltInRegistries.ITEM.getKey(result.getItem()).toString());
        json.add("result", stack);
        return json;
    }
}
