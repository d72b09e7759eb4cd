// Stand-in for Minecraft 1.21.1 (not the game): builds a shaped crafting recipe from pattern rows and
// the ingredient each symbol stands for. As in the game, a recipe saved without a criterion to unlock
// it is refused.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder implements RecipeBuilder {
    private final Item result;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private ShapedRecipeBuilder(ItemLike result) {
        this.result = result.asItem();
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(result);
    }

    /**
     * A repeated symbol overwrites here; the game throws on it.
     */
    public ShapedRecipeBuilder define(Character symbol, TagKey<Item> tag) {
        key.put(symbol, Ingredient.of(tag));
        return this;
    }

    public ShapedRecipeBuilder pattern(String row) {
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    @Override public Item getResult() { return result; }

    @Override
    public void save(RecipeOutput recipeOutput, ResourceLocation id) {
        // Only criteria are checked; the game also refuses undefined or unused symbols and uneven
        // rows.
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        recipeOutput.accept(id, new ShapedRecipe(rows, key, new ItemStack(result)));
    }
}
