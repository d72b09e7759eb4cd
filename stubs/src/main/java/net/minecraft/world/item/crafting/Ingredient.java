// Stand-in for Minecraft 1.21.1 (not the game): what a recipe or repair accepts: listed items or the
// members of an item tag. A recipe file writes it as {"tag": id}, {"item": id} or a list of items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(null, List.of());

    private final TagKey<Item> tag;
    private final List<Item> items;

    private Ingredient(TagKey<Item> tag, List<Item> items) {
        this.tag = tag;
        this.items = items;
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(tag, List.of());
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(null, Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    public boolean isEmpty() { return tag == null && items.isEmpty(); }

    /** One stack of each item it accepts (a tag's members as the tag files name them). */
    public ItemStack[] getItems() {
        Stream<Item> accepted = tag == null ? items.stream() : TagLoader.members(tag).stream().map(BuiltInRegistries.ITEM::get);
        return accepted.map(ItemStack::new).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty stack never matches here, not even for Ingredient.EMPTY, which in the game
        // matches the empty stack.
        if (stack.isEmpty()) return false;
        return tag != null ? TagLoader.contains(tag, BuiltInRegistries.ITEM.getKey(stack.getItem())) : items.contains(stack.getItem());
    }

    public JsonElement toJson() {
        JsonArray list = new JsonArray();
        if (tag != null) list.add(entry("tag", tag.location()));
        items.forEach(item -> list.add(entry("item", BuiltInRegistries.ITEM.getKey(item))));
        return list.size() == 1 ? list.get(0) : list;
    }

    public static Ingredient fromJson(JsonElement json) {
        if (json.isJsonArray()) {
            // Every entry of a list is read as an item, so a tag entry fails here, while the game
            // also accepts tags in a list.
            return of(json.getAsJsonArray().asList().stream().map(entry -> item(entry.getAsJsonObject())).toArray(Item[]::new));
        }
        JsonObject entry = json.getAsJsonObject();
        return entry.has("tag") ? of(TagKey.create(Registries.ITEM, ResourceLocation.parse(entry.get("tag").getAsString()))) : of(item(entry));
    }

    private static Item item(JsonObject entry) {
        ResourceLocation id = ResourceLocation.parse(entry.get("item").getAsString());
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) throw new IllegalStateException("Unknown item " + id);
        return item;
    }

    private static JsonObject entry(String kind, ResourceLocation id) {
        JsonObject entry = new JsonObject();
        entry.addProperty(kind, id.toString());
        return entry;
    }
}
