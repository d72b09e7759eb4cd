// Stand-in for Minecraft 1.21.1 (not the game): what a recipe or repair accepts: listed items or the
// members of an item tag.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(stack -> false);

    private final Predicate<ItemStack> test;

    private Ingredient(Predicate<ItemStack> test) {
        this.test = test;
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(stack -> !stack.isEmpty() && TagLoader.contains(tag, BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }

    public static Ingredient of(ItemLike... items) {
        List<Item> accepted = java.util.Arrays.stream(items).map(ItemLike::asItem).toList();
        return new Ingredient(stack -> !stack.isEmpty() && accepted.contains(stack.getItem()));
    }

    @Override public boolean test(ItemStack stack) { return test.test(stack); }
}
