package lorravan.data;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;
import lorravan.item.MutationSerumData;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * One recipe for each item whose tooltip says "Craft:" (ItemAcquisitionTooltips), with the ingredients
 * the tooltip names, in its order and from the same data. Spawn eggs, the journal and the relics have none.
 */
public final class ModRecipeProvider extends RecipeProvider {
    /** The game's armour shapes: helmet (5 slots), chestplate (8), leggings (7), boots (4). */
    private static final List<List<String>> ARMOR_PATTERNS = List.of(List.of("XXX", "X X"), List.of("X X", "XXX", "XXX"),
            List.of("XXX", "X X", "X X"), List.of("X X", "X X"));

    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput output) {
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BREWING, ModItems.MUTATION_SERUM)
                .requires(Items.ROTTEN_FLESH).requires(Items.FERMENTED_SPIDER_EYE).requires(Items.GLASS_BOTTLE).requires(Items.REDSTONE)
                .unlockedBy("has_rotten_flesh", has(Items.ROTTEN_FLESH)).save(output);
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BREWING, ModItems.ANTIDOTE)
                .requires(Items.GOLDEN_APPLE).requires(Items.HONEY_BOTTLE).requires(Items.FERMENTED_SPIDER_EYE)
                .unlockedBy("has_golden_apple", has(Items.GOLDEN_APPLE)).save(output);
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.CLEAN_WATER, 2)
                .requires(Items.GLASS_BOTTLE).requires(Items.CHARCOAL).requires(Items.SUGAR)
                .unlockedBy("has_glass_bottle", has(Items.GLASS_BOTTLE)).save(output);
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.FIELD_BANDAGE, 3)
                .requires(Items.STRING, 3).requires(Items.PAPER, 3)
                .unlockedBy("has_string", has(Items.STRING)).save(output);

        // Strain serum i takes the relic MutationSerumData.sourceMaterialId(i), as its tooltip says.
        for (int strain = 0; strain < ModItems.FEMALE_STRAIN_SERUMS.size(); strain++) {
            Item relic = ModItems.ARMOR_CORES.get(MutationSerumData.sourceMaterialId(strain)).get();
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BREWING, ModItems.FEMALE_STRAIN_SERUMS.get(strain))
                    .requires(ModItems.MUTATION_SERUM).requires(Items.HONEY_BOTTLE).requires(relic)
                    .unlockedBy("has_relic", has(relic)).save(output);
        }
        // Base weapon i takes relic i + 1 and ultra-rare weapon j relic 739 + j, as their tooltips say.
        for (int id = 0; id < ModItems.ZOMBIE_WEAPONS.size(); id++) {
            weapon(output, ModItems.ZOMBIE_WEAPONS.get(id).get(), ModItems.ARMOR_CORES.get(id + 1).get());
        }
        for (int id = 0; id < ModItems.ULTRA_RARE_WEAPONS.size(); id++) {
            weapon(output, ModItems.ULTRA_RARE_WEAPONS.get(id).get(), ModItems.ARMOR_CORES.get(ArmorDropData.ULTRA_RARE_START + id).get());
        }
        // Any relic of the rank serves, through the rank's tag.
        for (int rank = 0; rank < ArmorDropData.RANK_COUNT; rank++) {
            List<Item> pieces = List.of(ModItems.ARMOR_HELMETS.get(rank).get(), ModItems.ARMOR_CHESTPLATES.get(rank).get(),
                    ModItems.ARMOR_LEGGINGS.get(rank).get(), ModItems.ARMOR_BOOTS.get(rank).get());
            for (int piece = 0; piece < pieces.size(); piece++) {
                ShapedRecipeBuilder armor = ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, pieces.get(piece))
                        .define('X', ArmorDropData.rankTag(rank));
                ARMOR_PATTERNS.get(piece).forEach(armor::pattern);
                armor.unlockedBy("has_relic", has(ArmorDropData.rankTag(rank))).save(output);
            }
        }
    }

    /** Two of the relic and a stick. */
    private static void weapon(RecipeOutput output, Item weapon, Item relic) {
        ShapelessRecipeBuilder.shapeless(RecipeCategory.COMBAT, weapon).requires(relic, 2).requires(Items.STICK)
                .unlockedBy("has_relic", has(relic)).save(output);
    }
}
