/*
 * Registers five creative tabs: spawn eggs, weapons, armor pieces and cores, survival supplies,
 * and serums. Each tab reads its contents from ModItems lists and holders whenever it fills its
 * display. Items appear in the order passed to output.accept, so reordering those calls reorders
 * the tab. The tab builders and icons are suppliers, so ModItems holders are only read when a tab
 * is created or displayed, not when this class loads.
 */
package lorravan.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private ModCreativeTabs() {
    }

    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "female_zombie_mod");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SPAWN_EGGS_TAB = TABS.register("spawn_eggs",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.female_zombie_mod.spawn_eggs"))
            .icon(() -> new ItemStack(ModItems.FEMALE_ZOMBIE_SPAWN_EGG.get()))
            .withSearchBar()
            .displayItems((parameters, output) -> {
                // The five named eggs come first, then the variant groups in the same order as the
                // id ranges in ArmorDropData.
                output.accept(ModItems.FEMALE_ZOMBIE_SPAWN_EGG.get());
                output.accept(ModItems.RUNNER_ZOMBIE_SPAWN_EGG.get());
                output.accept(ModItems.BRUTE_ZOMBIE_SPAWN_EGG.get());
                output.accept(ModItems.HUNTER_ZOMBIE_SPAWN_EGG.get());
                output.accept(ModItems.PLAGUE_ZOMBIE_SPAWN_EGG.get());
                ModItems.MUTATION_SPAWN_EGGS.forEach(item -> output.accept(item.get()));
                ModItems.ULTRA_UNIQUE_SPAWN_EGGS.forEach(item -> output.accept(item.get()));
                ModItems.ULTRA_SPAWN_EGGS.forEach(item -> output.accept(item.get()));
                ModItems.FEMALE_VARIANT_SPAWN_EGGS.forEach(item -> output.accept(item.get()));
                ModItems.ULTRA_RARE_SPAWN_EGGS.forEach(item -> output.accept(item.get()));
            })
            .build());

    /**
     * The icon uses the first weapon, so ZOMBIE_WEAPONS must not be empty when the icon is built,
     * since getFirst throws on an empty list.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> WEAPONS_TAB = TABS.register("weapons",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.female_zombie_mod.weapons"))
            .icon(() -> new ItemStack(ModItems.ZOMBIE_WEAPONS.getFirst().get()))
            .withSearchBar()
            .displayItems((parameters, output) -> {
                ModItems.ZOMBIE_WEAPONS.forEach(item -> output.accept(item.get()));
                // Ultra-rare weapons follow all regular weapons.
                ModItems.ULTRA_RARE_WEAPONS.forEach(item -> output.accept(item.get()));
            })
            .build());

    /**
     * The icon takes index 9 of ARMOR_CHESTPLATES, so that list needs at least ten entries.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ARMOR_TAB = TABS.register("armor_and_drops",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.female_zombie_mod.armor_and_drops"))
            .icon(() -> new ItemStack(ModItems.ARMOR_CHESTPLATES.get(9).get()))
            .withSearchBar()
            .displayItems((parameters, output) -> {
                // Items are grouped by piece type: all helmets, then all chestplates, leggings and
                // boots, with armor cores last.
                ModItems.ARMOR_HELMETS.forEach(item -> output.accept(item.get()));
                ModItems.ARMOR_CHESTPLATES.forEach(item -> output.accept(item.get()));
                ModItems.ARMOR_LEGGINGS.forEach(item -> output.accept(item.get()));
                ModItems.ARMOR_BOOTS.forEach(item -> output.accept(item.get()));
                ModItems.ARMOR_CORES.forEach(item -> output.accept(item.get()));
            })
            .build());

    /**
     * Unlike the three tabs above, this tab and the mutation tab are built without withSearchBar.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SURVIVAL_TAB = TABS.register("apocalypse_survival",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.female_zombie_mod.apocalypse_survival"))
            .icon(() -> new ItemStack(ModItems.ANTIDOTE.get()))
            .displayItems((parameters, output) -> {
                output.accept(ModItems.ACHIEVEMENT_JOURNAL.get());
                output.accept(ModItems.FIELD_BANDAGE.get());
                output.accept(ModItems.CLEAN_WATER.get());
                output.accept(ModItems.ANTIDOTE.get());
            })
            .build());

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MUTATION_TAB = TABS.register("mutation_lab",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.female_zombie_mod.mutation_lab"))
            .icon(() -> new ItemStack(ModItems.MUTATION_SERUM.get()))
            .displayItems((parameters, output) -> {
                output.accept(ModItems.MUTATION_SERUM.get());
                // The base serum is listed before every female strain serum.
                ModItems.FEMALE_STRAIN_SERUMS.forEach(item -> output.accept(item.get()));
            })
            .build());
}
