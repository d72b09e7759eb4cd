/*
 * Checks, after the mod loads on the client side, that English text exists for the mod's
 * registered items, entity types, creative tabs and the translation keys quoted in its main
 * sources. It also checks that those texts equal the names the data classes compute, and that the
 * relic rank tags and armour repair rules agree with ArmorDropData.powerRank. Each test reads the
 * global Language instance and built-in registries filled by the @BeforeAll load. The tests
 * therefore need that load to run first, but none depends on another test.
 */
package lorravan.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import lorravan.FemaleZombieMod;
import lorravan.entity.ModEntities;
import lorravan.item.ArmorDropData;
import lorravan.item.ModCreativeTabs;
import lorravan.item.ModItems;
import lorravan.item.MutationSerumData;
import lorravan.item.UltraRareWeaponData;
import lorravan.item.WeaponData;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 22 and 23: the build's data run wrote the English language file and the relic rank tags into
 * the build output, and the host reads both from the class path.
 */
class GeneratedNamesAndTagsTest {
    /** Translation keys written in the mod's code as string literals. */
    private static final Pattern USED_KEY = Pattern.compile(
            "\"((?:message|itemGroup|key)\\.female_zombie_mod\\.[a-z0-9_.]+|key\\.categories\\.female_zombie_mod)\"");

    @BeforeAll
    static void load() {
        // Runs once before any test so that registries, language and tags are populated; every
        // lookup below would find nothing without it.
        ModLoader.loadMods(Dist.CLIENT);
    }

    private static String text(String key) {
        // Asserting presence first makes a missing key fail with its own name, rather than as a
        // mismatch against getOrDefault's fallback.
        assertTrue(Language.getInstance().has(key), "no English text for " + key);
        return Language.getInstance().getOrDefault(key);
    }

    @Test
    void everyItemEntityTypeAndKeyOfTheModHasAnEnglishName() throws IOException {
        Language language = Language.getInstance();
        // Collects every missing key instead of stopping at the first, so one run reports the
        // count and up to ten examples.
        List<String> missing = new ArrayList<>();
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            String key = BuiltInRegistries.ITEM.get(id).getDescriptionId();
            // Only ids in the mod's namespace count, and a key whose text is blank is treated as
            // missing too.
            if (id.getNamespace().equals(FemaleZombieMod.MOD_ID) && (!language.has(key) || language.getOrDefault(key).isBlank())) missing.add(key);
        }
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            String key = BuiltInRegistries.ENTITY_TYPE.get(id).getDescriptionId();
            if (id.getNamespace().equals(FemaleZombieMod.MOD_ID) && (!language.has(key) || language.getOrDefault(key).isBlank())) missing.add(key);
        }
        for (var tab : List.of(ModCreativeTabs.SPAWN_EGGS_TAB, ModCreativeTabs.WEAPONS_TAB, ModCreativeTabs.ARMOR_TAB,
                ModCreativeTabs.SURVIVAL_TAB, ModCreativeTabs.MUTATION_TAB)) {
            // The cast expects each tab title to be a MutableComponent whose getKey gives its
            // translation key; unlike items and entities, blank text is not checked here.
            String key = ((MutableComponent) tab.get().getDisplayName()).getKey();
            if (!language.has(key)) missing.add(key);
        }
        // The sorted set folds a literal used in many files into one entry and keeps the report
        // order stable.
        Set<String> used = new TreeSet<>();
        // The path is relative to the working directory, so the test must run from the project
        // root; a quoted literal such as "key.categories.female_zombie_mod" matches USED_KEY and
        // must then have text.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                Matcher matcher = USED_KEY.matcher(Files.readString(file));
                while (matcher.find()) used.add(matcher.group(1));
            }
        }
        // These source keys are only checked for presence, not for blank text.
        used.stream().filter(key -> !language.has(key)).forEach(missing::add);
        assertTrue(missing.isEmpty(), missing.size() + " keys without a name, e.g. " + missing.stream().limit(10).toList());
    }

    @Test
    void namesComeFromTheModsDataAndTheHostShowsThem() {
        // Compares each text with the name the data class computes for the same id, so the
        // generated language file cannot drift from the data classes.
        for (int id = 0; id < ArmorDropData.COUNT; id++) {
            String slug = ArmorDropData.entitySlug(id);
            String name = ArmorDropData.entityDisplayName(id);
            assertEquals(name, text("entity.female_zombie_mod." + slug));
            // A spawn egg key is the entity slug plus "_spawn_egg", and its text is the entity's
            // name plus " Spawn Egg".
            assertEquals(name + " Spawn Egg", text("item.female_zombie_mod." + slug + "_spawn_egg"));
            assertEquals(ArmorDropData.displayName(id), text("item.female_zombie_mod." + ArmorDropData.itemSlug(id)));
        }
        for (int id = 0; id < WeaponData.COUNT; id++) {
            assertEquals(WeaponData.displayName(id), text("item.female_zombie_mod." + WeaponData.itemSlug(id)));
        }
        for (int id = 0; id < UltraRareWeaponData.COUNT; id++) {
            assertEquals(UltraRareWeaponData.displayName(id), text("item.female_zombie_mod." + UltraRareWeaponData.itemSlug(id)));
        }
        for (int id = 0; id < MutationSerumData.STRAIN_COUNT; id++) {
            assertEquals(MutationSerumData.strainDisplayName(id), text("item.female_zombie_mod." + MutationSerumData.strainSlug(id)));
        }
        // These go through getDescription and getHoverName, so they check the text as a player
        // sees it and not only the stored entry.
        assertEquals("Female Zombie", ModEntities.FEMALE_ZOMBIE.get().getDescription().getString());
        assertEquals("Plague Zombie Spawn Egg", name(ModItems.PLAGUE_ZOMBIE_SPAWN_EGG.get()));
        assertEquals("Zombie Achievement Journal", name(ModItems.ACHIEVEMENT_JOURNAL.get()));
        assertEquals("Mutation Serum", name(ModItems.MUTATION_SERUM.get()));
        // The armour lists are indexed by rank, so index 3 of ARMOR_HELMETS must read as the rank
        // 3 helmet.
        assertEquals("Rank 3 Zombie Helmet", name(ModItems.ARMOR_HELMETS.get(3).get()));
        assertEquals("Rank 9 Zombie Leggings", name(ModItems.ARMOR_LEGGINGS.get(9).get()));
        assertEquals("Mutation Lab", ModCreativeTabs.MUTATION_TAB.get().getDisplayName().getString());
        // Pairs data id 7996 with the last ultra-rare weapon registered, which ties the list's
        // order and length to UltraRareWeaponData.
        assertEquals(UltraRareWeaponData.displayName(7996), name(ModItems.ULTRA_RARE_WEAPONS.getLast().get()));
        assertEquals(ArmorDropData.entityDisplayName(ArmorDropData.COUNT - 1),
                ModEntities.ULTRA_RARE_ZOMBIES.getLast().get().getDescription().getString());
    }

    /**
     * Names an item through the hover name of a one-item stack.
     */
    private static String name(Item item) {
        return new ItemStack(item).getHoverName().getString();
    }

    private static Set<ResourceLocation> relicsOfRank(int rank) {
        // Filters data ids by power rank and maps each to the registry id of ARMOR_CORES at that
        // same index, so the list must be ordered by data id.
        return IntStream.range(0, ArmorDropData.COUNT).filter(id -> ArmorDropData.powerRank(id) == rank)
                .mapToObj(id -> BuiltInRegistries.ITEM.getKey(ModItems.ARMOR_CORES.get(id).get())).collect(Collectors.toSet());
    }

    @Test
    void eachRankTagHoldsExactlyTheRelicsOfThatRank() {
        int total = 0;
        // For every rank, the tag must be non-empty and equal the computed set.
        for (int rank = 0; rank < ArmorDropData.RANK_COUNT; rank++) {
            Set<ResourceLocation> expected = relicsOfRank(rank);
            assertFalse(expected.isEmpty(), "rank " + rank);
            Set<ResourceLocation> tagged = TagLoader.members(ArmorDropData.rankTag(rank));
            // Comparing sizes first gives a clearer message when only the count differs.
            assertEquals(expected.size(), tagged.size(), "rank " + rank);
            // With equal sizes, unequal sets mean a relic of another rank took the place of one of
            // this rank.
            assertTrue(tagged.equals(expected), "rank " + rank + ": the tag holds a relic of another rank");
            total += expected.size();
        }
        // The sizes sum to COUNT only if every data id has a rank in 0..RANK_COUNT-1 and no two
        // ids share a registry item.
        assertEquals(ArmorDropData.COUNT, total);
    }

    @Test
    void aRelicRepairsArmourOfItsRankAndNoOther() {
        // For the first and last relic of each rank, checks all four armour pieces of every rank;
        // repair must be allowed exactly when the two ranks match.
        for (int relicRank = 0; relicRank < ArmorDropData.RANK_COUNT; relicRank++) {
            // Effectively final copy of the loop variable so that the lambda can use it.
            int rank = relicRank;
            // Ids come in ascending order, so ids[0] and ids[ids.length - 1] are the lowest and
            // highest ids of the rank; an empty rank would throw here.
            int[] ids = IntStream.range(0, ArmorDropData.COUNT).filter(id -> ArmorDropData.powerRank(id) == rank).toArray();
            // The first and the last relic of the rank.
            for (int id : new int[] {ids[0], ids[ids.length - 1]}) {
                ItemStack relic = new ItemStack(ModItems.ARMOR_CORES.get(id).get());
                for (int armorRank = 0; armorRank < ArmorDropData.RANK_COUNT; armorRank++) {
                    for (var piece : List.of(ModItems.ARMOR_HELMETS, ModItems.ARMOR_CHESTPLATES, ModItems.ARMOR_LEGGINGS, ModItems.ARMOR_BOOTS)) {
                        ArmorItem armor = (ArmorItem) piece.get(armorRank).get();
                        // The expected value is true only on the diagonal armorRank == rank, and
                        // the message names the relic slug and the armour id.
                        assertEquals(armorRank == rank, armor.isValidRepairItem(new ItemStack(armor), relic),
                                ArmorDropData.itemSlug(id) + " repairing " + BuiltInRegistries.ITEM.getKey(armor));
                    }
                }
            }
        }
        // A non-relic item, the antidote, must not repair even a rank 3 helmet.
        ArmorItem helmet = (ArmorItem) ModItems.ARMOR_HELMETS.get(3).get();
        assertFalse(helmet.isValidRepairItem(new ItemStack(helmet), new ItemStack(ModItems.ANTIDOTE.get())));
    }
}
