/*
 * Adds "HOW TO OBTAIN" guidance lines to the tooltips of the mod's own items, but only when a
 * player is present. onTooltip picks exactly one branch per item. Spawn eggs, the journal and the
 * consumables get fixed text; weapons, relics, strain serums and ranked armor get lines built from
 * the data tables; anything else gets a generic fallback. The four identity maps turn an item back
 * into its position in the matching ModItems list, and that position is the id passed to the data
 * lookups. ensureIndexes fills the maps lazily on the first tooltip.
 */
package lorravan.event;

import lorravan.entity.GenerationVariantData;
import lorravan.entity.UltraRareVariantData;
import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;
import lorravan.item.MutationSerumData;
import lorravan.item.UltraRareWeaponData;
import lorravan.item.WeaponData;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Adds concise obtain/use guidance to the mod's item tooltips. */
public final class ItemAcquisitionTooltips {
    private ItemAcquisitionTooltips() {}

    /**
     * Keyed by identity because each registered Item is a single instance. Values are positions in
     * ModItems.ZOMBIE_WEAPONS.
     */
    private static final Map<Item, Integer> BASE_WEAPONS = new IdentityHashMap<>();
    private static final Map<Item, Integer> ULTRA_RARE_WEAPONS = new IdentityHashMap<>();
    private static final Map<Item, Integer> RELICS = new IdentityHashMap<>();
    private static final Map<Item, Integer> STRAINS = new IdentityHashMap<>();
    /**
     * Set only after all four maps are filled, and read without the lock as a fast path.
     */
    private static boolean indexed;

    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) {
            return;
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Items from other namespaces keep their tooltip untouched, so nothing below runs for
        // vanilla items or other mods' items.
        if (!"female_zombie_mod".equals(id.getNamespace())) {
            return;
        }
        // Skip tooltips built without a player.
        if (event.getEntity() == null) {
            return;
        }

        // Must run before the map lookups below; on the first call it builds all four maps.
        ensureIndexes();
        event.getToolTip().add(Component.empty());
        event.getToolTip().add(Component.literal("HOW TO OBTAIN")
                .withStyle(ChatFormatting.DARK_GREEN, ChatFormatting.BOLD));

        String path = id.getPath();
        Item item = stack.getItem();
        // Tested by path suffix so every spawn egg is covered without listing each one. It runs
        // first, so no later branch ever sees an egg.
        if (path.endsWith("_spawn_egg")) {
            line(event, "Creative inventory or /give command only. Spawn eggs have no survival crafting recipes.", ChatFormatting.GRAY);
            return;
        }
        if (item == ModItems.ACHIEVEMENT_JOURNAL.get()) {
            line(event, "Given once when you first join a world.", ChatFormatting.GOLD);
            return;
        }
        if (item == ModItems.MUTATION_SERUM.get()) {
            line(event, "Craft: Rotten Flesh + Fermented Spider Eye + Glass Bottle + Redstone.", ChatFormatting.GRAY);
            return;
        }
        // MutationSerumData.sourceMaterialId maps a strain's index to the relic it is brewed from,
        // and that relic's display name fills in the recipe text.
        Integer strainId = STRAINS.get(item);
        if (strainId != null) {
            int relicId = MutationSerumData.sourceMaterialId(strainId);
            line(event, "Craft: Mutation Serum + Honey Bottle + " + ArmorDropData.displayName(relicId) + ".", ChatFormatting.GRAY);
            return;
        }
        if (item == ModItems.ANTIDOTE.get()) {
            line(event, "Craft: Golden Apple + Honey Bottle + Fermented Spider Eye.", ChatFormatting.GRAY);
            line(event, "Also: 1.2% apocalypse zombie supply drop.", ChatFormatting.DARK_GRAY);
            return;
        }
        if (item == ModItems.CLEAN_WATER.get()) {
            line(event, "Craft: Glass Bottle + Charcoal + Sugar (makes 2).", ChatFormatting.GRAY);
            line(event, "Also: 6.3% apocalypse zombie supply drop.", ChatFormatting.DARK_GRAY);
            return;
        }
        if (item == ModItems.FIELD_BANDAGE.get()) {
            line(event, "Craft: 3 String + 3 Paper (makes 3).", ChatFormatting.GRAY);
            line(event, "Also: 8.0% apocalypse zombie supply drop.", ChatFormatting.DARK_GRAY);
            return;
        }
        Integer weaponId = BASE_WEAPONS.get(item);
        if (weaponId != null) {
            String zombie = GenerationVariantData.specialDisplayName(weaponId);
            // The crafting relic is the one whose id is the weapon's index plus one, so weapon 0
            // uses relic 1. The zombie name comes from the same index, unshifted.
            String relic = ArmorDropData.displayName(weaponId + 1);
            line(event, "Craft: 2 " + relic + " + Stick.", ChatFormatting.GRAY);
            // dropChance is a fraction, so 0.05 prints as "5.0%". The %% emits the literal percent
            // sign.
            line(event, String.format("Also: %.1f%% drop from %s.",
                    WeaponData.dropChance(weaponId) * 100.0, zombie), ChatFormatting.DARK_GRAY);
            return;
        }
        Integer ultraWeaponId = ULTRA_RARE_WEAPONS.get(item);
        if (ultraWeaponId != null) {
            // Ultra-rare relics start at id 739.
            int relicId = ArmorDropData.ULTRA_RARE_START + ultraWeaponId;
            line(event, "Craft: 2 " + ArmorDropData.displayName(relicId) + " + Stick.", ChatFormatting.GRAY);
            line(event, String.format("Also: %.1f%% drop from %s.",
                    UltraRareWeaponData.dropChance(ultraWeaponId) * 100.0,
                    UltraRareVariantData.displayName(ultraWeaponId)), ChatFormatting.DARK_GRAY);
            return;
        }
        // Relics are checked after weapons. The relic map's index is the same id that
        // ArmorDropData and the drop handler use.
        Integer relicId = RELICS.get(item);
        if (relicId != null) {
            // %.0f rounds to a whole percent, so any chance below 0.005 shows as "0%".
            line(event, String.format("Drop: %.0f%% chance from %s.",
                    ArmorDropData.dropChance(relicId) * 100.0,
                    ArmorDropData.entityDisplayName(relicId)), ChatFormatting.GRAY);
            line(event, "Used to craft matching weapons, armor, or strain serums.", ChatFormatting.DARK_GRAY);
            return;
        }
        if (path.startsWith("zombie_rank_") && (path.endsWith("_helmet") || path.endsWith("_chestplate")
                || path.endsWith("_leggings") || path.endsWith("_boots"))) {
            int rank = parseArmorRank(path);
            // Counts match the vanilla armor recipe shapes: helmet 5, chestplate 8, leggings 7,
            // boots 4. Boots is the leftover case because the condition above guarantees one of
            // the four suffixes.
            int count = path.endsWith("_helmet") ? 5 : path.endsWith("_chestplate") ? 8
                    : path.endsWith("_leggings") ? 7 : 4;
            line(event, "Craft: " + count + " Rank " + rank + " Zombie Relics in the normal armor pattern.", ChatFormatting.GRAY);
            return;
        }
        line(event, "Available through the mod's progression or Creative inventory.", ChatFormatting.GRAY);
    }

    private static void line(ItemTooltipEvent event, String text, ChatFormatting color) {
        event.getToolTip().add(Component.literal(text).withStyle(color));
    }

    /**
     * Reads the number between "zombie_rank_" and the next underscore: "zombie_rank_3_helmet"
     * gives start 12, end 13 and rank 3. If there is no further underscore, indexOf returns -1 and
     * substring throws. A non-numeric segment throws NumberFormatException. Both cases yield 0.
     */
    private static int parseArmorRank(String path) {
        try {
            int start = "zombie_rank_".length();
            int end = path.indexOf('_', start);
            return Integer.parseInt(path.substring(start, end));
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Double-checked: the unlocked test skips the lock once the maps are built. The test inside
     * the lock stops a caller that waited on the lock from refilling the maps. Each map stores the
     * list position of every entry, and onTooltip passes those positions on as ids.
     */
    private static void ensureIndexes() {
        if (indexed) {
            return;
        }
        synchronized (ItemAcquisitionTooltips.class) {
            if (indexed) {
                return;
            }
            for (int i = 0; i < ModItems.ZOMBIE_WEAPONS.size(); i++) {
                BASE_WEAPONS.put(ModItems.ZOMBIE_WEAPONS.get(i).get(), i);
            }
            for (int i = 0; i < ModItems.ULTRA_RARE_WEAPONS.size(); i++) {
                ULTRA_RARE_WEAPONS.put(ModItems.ULTRA_RARE_WEAPONS.get(i).get(), i);
            }
            for (int i = 0; i < ModItems.ARMOR_CORES.size(); i++) {
                RELICS.put(ModItems.ARMOR_CORES.get(i).get(), i);
            }
            for (int i = 0; i < ModItems.FEMALE_STRAIN_SERUMS.size(); i++) {
                STRAINS.put(ModItems.FEMALE_STRAIN_SERUMS.get(i).get(), i);
            }
            indexed = true;
        }
    }
}
