// Stand-in for Minecraft 1.21.1 (not the game): a crafting recipe whose ingredients may lie in any
// slots of the grid, with nothing else beside them.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe implements CraftingRecipe {
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(List<Ingredient> ingredients, ItemStack result) {
        this.ingredients = List.copyOf(ingredients);
        this.result = result;
    }

    @Override
    public boolean matches(Container grid) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < grid.getContainerSize(); slot++) {
            if (!grid.getItem(slot).isEmpty()) stacks.add(grid.getItem(slot));
        }
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[stacks.size()]);
    }

    /** True if ingredients from index next on can each take a different stack not yet used. */
    private boolean assign(List<ItemStack> stacks, int next, boolean[] used) {
        if (next == ingredients.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && ingredients.get(next).test(stacks.get(i))) {
                used[i] = true;
                if (assign(stacks, next + 1, used)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result.copy(); }
    @Override public List<Ingredient> getIngredients() { return ingredients; }

    @Override
    public JsonObject toJson() {
        JsonObject json = CraftingRecipe.toJson("minecraft:crafting_shapeless", result);
        JsonArray list = new JsonArray();
        ingredients.forEach(ingredient -> list.add(ingredient.toJson()));
        json.add("ingredients", list);
        return json;
    }
}
