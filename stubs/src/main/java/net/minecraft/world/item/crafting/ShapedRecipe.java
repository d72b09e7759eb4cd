// Stand-in for Minecraft 1.21.1 (not the game): a crafting recipe whose ingredients lie in a pattern
// of rows, each symbol standing for its ingredient in the key and a space for an empty slot. The
// pattern may lie anywhere in the grid, mirrored too, with nothing outside it.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe implements CraftingRecipe {
    private final List<String> pattern;
    private final Map<Character, Ingredient> key;
    private final ItemStack result;

    /** Refuses rows of unequal width and symbols the key does not define. */
    public ShapedRecipe(List<String> pattern, Map<Character, Ingredient> key, ItemStack result) {
        for (String row : pattern) {
            if (row.length() != pattern.get(0).length()) throw new IllegalStateException("Pattern rows differ in width: " + pattern);
            for (char symbol : row.toCharArray()) {
                if (symbol != ' ' && !key.containsKey(symbol)) throw new IllegalStateException("Symbol '" + symbol + "' is not defined");
            }
        }
        this.pattern = List.copyOf(pattern);
        this.key = new LinkedHashMap<>(key);
        this.result = result;
    }

    static ShapedRecipe fromJson(JsonObject json, ItemStack result) {
        Map<Character, Ingredient> key = new LinkedHashMap<>();
        json.getAsJsonObject("key").entrySet().forEach(entry -> key.put(entry.getKey().charAt(0), Ingredient.fromJson(entry.getValue())));
        return new ShapedRecipe(json.getAsJsonArray("pattern").asList().stream().map(row -> row.getAsString()).toList(), key, result);
    }

    public int getWidth() { return pattern.get(0).length(); }
    public int getHeight() { return pattern.size(); }

    @Override
    public boolean matches(Container grid) {
        for (int dx = 0; dx + getWidth() <= 3; dx++) {
            for (int dy = 0; dy + getHeight() <= 3; dy++) {
                if (matches(grid, dx, dy, false) || matches(grid, dx, dy, true)) return true;
            }
        }
        return false;
    }

    /** The pattern with its top left corner at column dx, row dy, read right to left if mirrored. */
    private boolean matches(Container grid, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                int column = x - dx;
                int row = y - dy;
                boolean inside = column >= 0 && column < getWidth() && row >= 0 && row < getHeight();
                char symbol = inside ? pattern.get(row).charAt(mirrored ? getWidth() - 1 - column : column) : ' ';
                ItemStack stack = grid.getItem(y * 3 + x);
                if (symbol == ' ' ? !stack.isEmpty() : !key.get(symbol).test(stack)) return false;
            }
        }
        return true;
    }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result.copy(); }

    /** Row by row, Ingredient.EMPTY for each empty slot of the pattern. */
    @Override
    public List<Ingredient> getIngredients() {
        return pattern.stream().flatMap(row -> row.chars().mapToObj(symbol -> key.getOrDefault((char) symbol, Ingredient.EMPTY))).toList();
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = CraftingRecipe.toJson("minecraft:crafting_shaped", result);
        JsonObject symbols = new JsonObject();
        key.forEach((symbol, ingredient) -> symbols.add(String.valueOf(symbol), ingredient.toJson()));
        json.add("key", symbols);
        JsonArray rows = new JsonArray();
        pattern.forEach(rows::add);
        json.add("pattern", rows);
        return json;
    }
}
