/*
 * Checks what loading the mod on the client side leaves in the game's built-in registries: how
 * many entries the mod owns in each, that every mod entity type has attributes and a ground spawn
 * placement, sample stat blocks, and the order, icon and title of the five creative tabs. Mods are
 * loaded once before all tests, so both tests read the same registry state. Counts come from
 * filtering keys by the mod's namespace, and tab checks rebuild a tab's contents before reading
 * them.
 */
package lorravan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import lorravan.entity.ModEntities;
import lorravan.item.ModCreativeTabs;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the host loads the mod through its mods.toml and @Mod class, then registration runs. */
class ModLoadingTest {
    /**
     * Runs once for the class; every test below depends on the registries this fills.
     */
    @BeforeAll
    static void load() {
        ModLoader.loadMods(Dist.CLIENT);
    }

    /**
     * Counts only keys in the mod's namespace, so vanilla entries never change the result.
     */
    private static long modEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(FemaleZombieMod.MOD_ID)).count();
    }

    @Test
    void loadingRegistersEveryTypeItemMaterialAndTabWithAttributesAndPlacements() {
        assertTrue(ModList.get().isLoaded(FemaleZombieMod.MOD_ID));
        assertTrue(ModList.get().getModContainerById(FemaleZombieMod.MOD_ID).orElseThrow().getMod() instanceof FemaleZombieMod);
        // 8747 entity types matches the spawn eggs tab's 8747 items below, one egg per type; 10
        // armour materials matches the ten ranks.
        assertEquals(8747, modEntries(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(25651, modEntries(BuiltInRegistries.ITEM));
        assertEquals(10, modEntries(BuiltInRegistries.ARMOR_MATERIAL));
        assertEquals(5, modEntries(BuiltInRegistries.CREATIVE_MODE_TAB));

        // Every mod type is checked, not a sample: a single type without attributes or placement
        // fails the test and names its id.
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            if (!id.getNamespace().equals(FemaleZombieMod.MOD_ID)) continue;
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
            assertTrue(DefaultAttributes.hasSupplier(type), "attributes for " + id);
            SpawnPlacements.Data placement = SpawnPlacements.get(type);
            assertNotNull(placement, "spawn placement for " + id);
            // Every mod type must spawn on the ground, placed by the heightmap that ignores
            // leaves.
            assertEquals(SpawnPlacementTypes.ON_GROUND, placement.placement());
            assertEquals(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, placement.heightmap());
        }

        // One stat block per family; attributes the family does not set keep the zombie's defaults.
        assertStats(ModEntities.FEMALE_ZOMBIE.get(), 22.0, 0.24, 3.5, 35.0, 2.0);
        assertStats(ModEntities.BRUTE_ZOMBIE.get(), 42.0, 0.19, 8.0, 35.0, 2.0);
        assertStats(ModEntities.MUTATION_ZOMBIES.get(99).get(), 30.0, 0.24, 5.0, 40.0, 2.0);
        assertStats(ModEntities.ULTRA_UNIQUE_ZOMBIES.getFirst().get(), 45.0, 0.27, 8.0, 50.0, 5.0);
        assertStats(ModEntities.ULTRA_ZOMBIES.get(415).get(), 62.0, 0.29, 11.0, 60.0, 8.0);
        assertStats(ModEntities.FEMALE_VARIANT_ZOMBIES.get(9).get(), 34.0, 0.27, 5.5, 35.0, 3.0);
        assertStats(ModEntities.ULTRA_RARE_ZOMBIES.get(8007).get(), 90.0, 0.30, 14.0, 72.0, 12.0);
    }

    /**
     * Compares base values only, within 1e-9, so modifiers applied later in play do not affect it.
     */
    private static void assertStats(EntityType<?> type, double health, double speed, double damage, double follow, double armor) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        assertEquals(health, supplier.getBaseValue(Attributes.MAX_HEALTH), 1e-9);
        assertEquals(speed, supplier.getBaseValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(damage, supplier.getBaseValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(follow, supplier.getBaseValue(Attributes.FOLLOW_RANGE), 1e-9);
        assertEquals(armor, supplier.getBaseValue(Attributes.ARMOR), 1e-9);
    }

    @Test
    void creativeTabsListTheirItemsInOrderWithIconAndTitle() {
        // The female egg is both the icon and the first entry, and the last ultra-rare egg ends
        // the tab.
        assertTab(ModCreativeTabs.SPAWN_EGGS_TAB.get(), "spawn_eggs", 8747, "female_zombie_spawn_egg",
                "female_zombie_spawn_egg", BuiltInRegistries.ITEM.getKey(lorravan.item.ModItems.ULTRA_RARE_SPAWN_EGGS.getLast().get()).getPath());
        // Indexes 1 and 5 show the order: the five fixed eggs take 0..4, so the first mutation egg
        // sits at 5.
        assertEquals("runner_zombie_spawn_egg", idAt(ModCreativeTabs.SPAWN_EGGS_TAB.get(), 1));
        assertEquals(BuiltInRegistries.ITEM.getKey(lorravan.item.ModItems.MUTATION_SPAWN_EGGS.getFirst().get()).getPath(),
                idAt(ModCreativeTabs.SPAWN_EGGS_TAB.get(), 5));
        // 104 base weapons take 0..103 and the ultra-rare weapons start at 104; ids 0000..7996
        // give 7997 of them, and 104 + 7997 = 8101.
        assertTab(ModCreativeTabs.WEAPONS_TAB.get(), "weapons", 8101, "zombie_weapon_000", "zombie_weapon_000", "ultra_rare_weapon_7996");
        assertEquals("ultra_rare_weapon_0000", idAt(ModCreativeTabs.WEAPONS_TAB.get(), 104));
        // 40 armour pieces (ten ranks of four) precede the relics. The armour is grouped by piece,
        // then by rank: helmets of ranks 0..9 fill 0..9, so index 10 is the rank 0 chestplate.
        assertTab(ModCreativeTabs.ARMOR_TAB.get(), "armor_and_drops", 40 + 8747, "zombie_rank_9_chestplate", "zombie_rank_0_helmet",
                BuiltInRegistries.ITEM.getKey(lorravan.item.ModItems.ARMOR_CORES.getLast().get()).getPath());
        assertEquals("zombie_rank_0_chestplate", idAt(ModCreativeTabs.ARMOR_TAB.get(), 10));
        // The icon (antidote) differs from the first entry here, and the exact order of all four
        // items is checked.
        assertTab(ModCreativeTabs.SURVIVAL_TAB.get(), "apocalypse_survival", 4, "antidote", "achievement_journal", "antidote");
        assertEquals(List.of("achievement_journal", "field_bandage", "clean_water", "antidote"),
                ModCreativeTabs.SURVIVAL_TAB.get().getDisplayItems().stream().map(ModLoadingTest::path).toList());
        assertTab(ModCreativeTabs.MUTATION_TAB.get(), "mutation_lab", 12, "mutation_serum", "mutation_serum",
                BuiltInRegistries.ITEM.getKey(lorravan.item.ModItems.FEMALE_STRAIN_SERUMS.getLast().get()).getPath());
        // Only the large spawn eggs tab is expected to have a search bar.
        assertTrue(ModCreativeTabs.SPAWN_EGGS_TAB.get().hasSearchBar());
        assertTrue(!ModCreativeTabs.SURVIVAL_TAB.get().hasSearchBar());
    }

    /**
     * Rebuilds the tab first so the item list is current, then requires the count, no repeated
     * item, first, last, icon and title key. The cast assumes the title is a MutableComponent and
     * throws ClassCastException otherwise.
     */
    private static void assertTab(CreativeModeTab tab, String name, int count, String icon, String first, String last) {
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> items = List.copyOf(tab.getDisplayItems());
        assertEquals(count, items.size(), name);
        assertEquals(items.size(), items.stream().map(ItemStack::getItem).distinct().count(), "no item twice in " + name);
        assertEquals(first, path(items.getFirst()));
        assertEquals(last, path(items.getLast()));
        assertEquals(icon, path(tab.getIconItem()));
        assertEquals("itemGroup.female_zombie_mod." + name,
                ((net.minecraft.network.chat.MutableComponent) tab.getDisplayName()).getKey());
    }

    /**
     * Rebuilds the tab on each call, so it can be used without calling assertTab first.
     */
    private static String idAt(CreativeModeTab tab, int index) {
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        return path(List.copyOf(tab.getDisplayItems()).get(index));
    }

    /**
     * Returns only the path of the id, dropping the namespace.
     */
    private static String path(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }
}
