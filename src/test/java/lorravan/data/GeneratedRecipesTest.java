/*
 * Checks that the loaded recipes craft through a real crafting menu, and that each mod item's
 * "Craft: " tooltip line describes the single recipe that yields it. craft lays stacks into a new
 * menu's grid and takes the result, so the caller's stacks are used up in place, as the count
 * assertions show. told and name rebuild a tooltip sentence from a recipe's ingredients. They name
 * an ingredient that covers a whole rank of relics by that rank, using the per-rank relic sets
 * built from relicsOfRank.
 */
package lorravan.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lorravan.FemaleZombieMod;
import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;
import lorravan.item.MutationSerumData;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 24: the build's data run wrote the recipes the tooltips tell of, and a player crafts with them. */
class GeneratedRecipesTest {
    @BeforeAll
    static void load() {
        ModLoader.loadMods(Dist.CLIENT);
    }

    /** Lays the stacks in the grid from slot 0 on (null leaves a slot empty) and takes the result. */
    private static ItemStack craft(ServerPlayer player, ItemStack... grid) {
        // A fresh menu for each call, so nothing from an earlier craft stays in the grid.
        CraftingMenu table = new CraftingMenu(player);
        // Slots are the 3x3 grid row by row from the top left; nulls hold later stacks in place,
        // e.g. {null, flesh, redstone} puts flesh in slot 1 and redstone in slot 2.
        for (int slot = 0; slot < grid.length; slot++) {
            if (grid[slot] != null) table.craftSlots.setItem(slot, grid[slot]);
        }
        return table.takeResult();
    }

    private static ItemStack relic(int id) {
        return new ItemStack(ModItems.ARMOR_CORES.get(id).get());
    }

    private static int[] relicsOfRank(int rank) {
        // Data ids of the relics of one rank, in ascending order.
        return IntStream.range(0, ArmorDropData.COUNT).filter(id -> ArmorDropData.powerRank(id) == rank).toArray();
    }

    @Test
    void aPlayerCraftsSerumsWeaponsSuppliesAndArmourFromWhatTheTooltipsName() {
        // Logs a player in at (0.5, 64, 0.5) so that the menu has someone to craft for.
        ServerPlayer player = new MinecraftServer().login("Crafter", 0.5, 64, 0.5);
        ItemStack flesh = new ItemStack(Items.ROTTEN_FLESH, 2);
        // Flesh, redstone, bottle and spider eye sit in slots 1, 2, 4 and 7, and the rest stay
        // empty; only one of the two flesh is used, as the next check shows.
        ItemStack serum = craft(player, null, flesh, new ItemStack(Items.REDSTONE), null, new ItemStack(Items.GLASS_BOTTLE),
                null, null, new ItemStack(Items.FERMENTED_SPIDER_EYE));
        assertTrue(serum.is(ModItems.MUTATION_SERUM.get()));
        assertEquals(1, flesh.getCount());
        assertTrue(player.getInventory().contains(serum));
        // Strain serum 4 takes the relic MutationSerumData names as that strain's source, a honey
        // bottle and the serum crafted above.
        assertTrue(craft(player, relic(MutationSerumData.sourceMaterialId(4)), new ItemStack(Items.HONEY_BOTTLE), serum)
                .is(ModItems.FEMALE_STRAIN_SERUMS.get(4).get()));
        // Relic 8, stick, relic 8 across the top row yields weapon 7; stick then relic 744 twice
        // from slot 1 yields ultra-rare weapon 5.
        assertTrue(craft(player, relic(8), new ItemStack(Items.STICK), relic(8)).is(ModItems.ZOMBIE_WEAPONS.get(7).get()));
        assertTrue(craft(player, null, new ItemStack(Items.STICK), relic(744), relic(744)).is(ModItems.ULTRA_RARE_WEAPONS.get(5).get()));
        ItemStack water = craft(player, new ItemStack(Items.SUGAR), new ItemStack(Items.CHARCOAL), new ItemStack(Items.GLASS_BOTTLE));
        assertTrue(water.is(ModItems.CLEAN_WATER.get()));
        // One craft of clean water yields a stack of two.
        assertEquals(2, water.getCount());

        // Eight different rank-3 relics in the chestplate shape; a rank-4 relic in one slot spoils it.
        int[] rank3 = relicsOfRank(3);
        // Slot 1 stays empty, giving the shape X X/XXX/XXX, while slot 8 holds a rank 4 relic
        // where a rank 3 relic is required.
        ItemStack[] grid = {relic(rank3[0]), null, relic(rank3[1]), relic(rank3[2]), relic(rank3[3]), relic(rank3[4]),
                relic(rank3[5]), relic(rank3[6]), relic(relicsOfRank(4)[0])};
        assertTrue(craft(player, grid).isEmpty());
        // A failed match uses nothing, so the first relic keeps its count of one.
        assertEquals(1, grid[0].getCount());
        // With an eighth rank 3 relic in slot 8 the recipe matches, and the relic in slot 0 is
        // then used up.
        grid[8] = relic(rank3[7]);
        assertTrue(craft(player, grid).is(ModItems.ARMOR_CHESTPLATES.get(3).get()));
        assertTrue(grid[0].isEmpty());
    }

    @Test
    void eachCraftTooltipHasExactlyTheRecipeItNamesAndOtherItemsHaveNone() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.login("Reader", 0.5, 64, 0.5);
        // Grouping by result item lets a missing or second recipe for an item show up as a list
        // size other than one.
        Map<Item, List<CraftingRecipe>> byResult = server.getRecipeManager().getRecipes().stream().map(RecipeHolder::value)
                .collect(Collectors.groupingBy(recipe -> recipe.getResultItem(null).getItem()));
        // ranks.get(n) holds the relic items of rank n; name compares an ingredient's whole item
        // set with these sets.
        List<Set<Item>> ranks = IntStream.range(0, ArmorDropData.RANK_COUNT).mapToObj(rank -> Arrays.stream(relicsOfRank(rank))
                .mapToObj(id -> ModItems.ARMOR_CORES.get(id).get()).collect(Collectors.toSet())).toList();
        int crafted = 0;
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            if (!id.getNamespace().equals(FemaleZombieMod.MOD_ID)) continue;
            Item item = BuiltInRegistries.ITEM.get(id);
            // Only the first tooltip line starting with "Craft: " counts; null means the item has
            // no such line.
            String craft = new ItemStack(item).getTooltipLines(player).stream().map(Component::getString)
                    .filter(line -> line.startsWith("Craft: ")).findFirst().orElse(null);
            List<CraftingRecipe> recipes = byResult.getOrDefault(item, List.of());
            // An item without a craft line must have no recipe, and one with a line must have
            // exactly one.
            assertEquals(craft == null ? 0 : 1, recipes.size(), id.toString());
            if (craft != null) {
                assertEquals(craft, told(recipes.getFirst(), ranks), id.toString());
                crafted++;
            }
        }
        // The number of craftable mod items is fixed as this sum, so adding or removing recipes
        // must change it.
        assertEquals(4 + 11 + 104 + 7997 + 40, crafted);
        // Equal to the total recipe count, so every recipe loaded yields an item of the mod.
        assertEquals(crafted, server.getRecipeManager().getRecipes().size());
    }

    /** The recipe in the tooltips' words; ranks.get(n) holds the relics of rank n. */
    private static String told(CraftingRecipe recipe, List<Set<Item>> ranks) {
        // LinkedHashMap keeps ingredients in first-seen grid order and folds repeats into a count.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Ingredient ingredient : recipe.getIngredients()) {
            // Empty ingredients are the gaps of a shaped grid and are not named.
            if (!ingredient.isEmpty()) counts.merge(name(ingredient, ranks), 1, Integer::sum);
        }
        // Each entry reads as its count (only above one) and name, joined by " + "; e.g. {Rotten
        // Flesh=2, Redstone=1} gives "2 Rotten Flesh + Redstone".
        String text = counts.entrySet().stream().map(e -> (e.getValue() > 1 ? e.getValue() + " " : "") + e.getKey()).collect(Collectors.joining(" + "));
        if (recipe instanceof ShapedRecipe shaped) {
            // Each cell becomes X or a space, and a slash follows every full row except the last;
            // at width 3, "X XXXXXXX" becomes "X X/XXX/XXX".
            String shape = recipe.getIngredients().stream().map(i -> i.isEmpty() ? " " : "X").collect(Collectors.joining())
                    .replaceAll("(.{" + shaped.getWidth() + "})(?!$)", "$1/");
            // The game's helmet, chestplate, leggings and boots shapes.
            boolean armor = counts.size() == 1 && Set.of("XXX/X X", "X X/XXX/XXX", "XXX/X X/X X", "X X/X X").contains(shape);
            // A single-ingredient armour shape reads "... Relics in the normal armor pattern",
            // other shaped recipes get their shape as a prefix, and shapeless ones keep the list
            // alone.
            text = armor ? text.replace(" Relics", " Relics in the normal armor pattern") : shape + ": " + text;
        }
        int made = recipe.getResultItem(null).getCount();
        // A recipe that makes two ends with " (makes 2)." and one that makes a single item ends
        // with just ".".
        return "Craft: " + text + (made > 1 ? " (makes " + made + ")" : "") + ".";
    }

    /** An item by its English name, the relics of a rank by "Rank N Zombie Relics". */
    private static String name(Ingredient ingredient, List<Set<Item>> ranks) {
        // The distinct items the ingredient accepts; more than one means it stands for a group.
        Set<Item> items = Arrays.stream(ingredient.getItems()).map(ItemStack::getItem).collect(Collectors.toSet());
        // A set equal to a whole rank is named by that rank, e.g. rank 3 gives "Rank 3 Zombie
        // Relics"; any other group reads as its item count.
        if (items.size() > 1) return ranks.contains(items) ? "Rank " + ranks.indexOf(items) + " Zombie Relics" : items.size() + " items";
        // Callers pass only non-empty ingredients; an empty set would throw at next().
        String name = new ItemStack(items.iterator().next()).getHoverName().getString();
        // The stand-in has no English names for the game's items; their ids read the same.
        if (!name.startsWith("item.minecraft.")) return name;
        // Drops the 15-character "item.minecraft." prefix and title-cases each
        // underscore-separated word, e.g. item.minecraft.rotten_flesh becomes "Rotten Flesh".
        return Arrays.stream(name.substring(15).split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
    }
}
