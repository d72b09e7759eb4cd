/*
 * Registers all of the mod's items with one NeoForge item register: fixed items as single fields,
 * and numbered families (spawn eggs, strain serums, weapons, armor cores and four armor slots per
 * rank) through loops whose counts come from the data classes. Static fields initialize top to
 * bottom, so the register exists before any entry is added, and the lists fill in declaration
 * order, which is also the order the names reach the register. Each entry holds a supplier, so
 * item objects are built later, when the register runs. Registry names and armor properties, by
 * contrast, are computed at class load.
 */
package lorravan.item;

import lorravan.entity.GenerationVariantData;
import lorravan.entity.ModEntities;
import lorravan.entity.MutationVariantData;
import lorravan.entity.UltraRareVariantData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {}

    /**
     * Must stay the first static field, because every registration below calls it during class
     * initialization. All names share this one namespace, so each slug built below must differ
     * from the fixed names and from every other loop's slugs.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("female_zombie_mod");

    /**
     * Single-stack item; the supplier runs only when the register creates its entries.
     */
    public static final DeferredItem<Item> ACHIEVEMENT_JOURNAL = ITEMS.register("achievement_journal", () -> new AchievementJournalItem(new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.UNCOMMON)));
    /**
     * The two hex values are the egg's base and spot colours as packed RGB. 0xC9879D comes back as
     * the fixed secondary colour of female variant eggs and of ultra-rare eggs that have no female
     * line.
     */
    public static final DeferredItem<SpawnEggItem> FEMALE_ZOMBIE_SPAWN_EGG = ITEMS.register("female_zombie_spawn_egg", () -> new DeferredSpawnEggItem(
            ModEntities.FEMALE_ZOMBIE, 0x567D46, 0xC9879D, new Item.Properties()));
    public static final DeferredItem<SpawnEggItem> RUNNER_ZOMBIE_SPAWN_EGG = ITEMS.register("runner_zombie_spawn_egg", () -> new DeferredSpawnEggItem(
            ModEntities.RUNNER_ZOMBIE, 0x355E3B, 0xD7D957, new Item.Properties()));
    public static final DeferredItem<SpawnEggItem> BRUTE_ZOMBIE_SPAWN_EGG = ITEMS.register("brute_zombie_spawn_egg", () -> new DeferredSpawnEggItem(
            ModEntities.BRUTE_ZOMBIE, 0x294631, 0x6A4A33, new Item.Properties()));
    public static final DeferredItem<SpawnEggItem> HUNTER_ZOMBIE_SPAWN_EGG = ITEMS.register("hunter_zombie_spawn_egg", () -> new DeferredSpawnEggItem(
            ModEntities.HUNTER_ZOMBIE, 0x3D6547, 0x8D2323, new Item.Properties()));
    public static final DeferredItem<SpawnEggItem> PLAGUE_ZOMBIE_SPAWN_EGG = ITEMS.register("plague_zombie_spawn_egg", () -> new DeferredSpawnEggItem(
            ModEntities.PLAGUE_ZOMBIE, 0x657A36, 0x7C3F91, new Item.Properties()));
    public static final DeferredItem<Item> ANTIDOTE = ITEMS.register("antidote", () -> new Item(new Item.Properties()
            .stacksTo(16)
            .rarity(Rarity.RARE)));
    public static final DeferredItem<Item> FIELD_BANDAGE = ITEMS.register("field_bandage", () -> new Item(new Item.Properties()
            .stacksTo(32)));
    public static final DeferredItem<Item> CLEAN_WATER = ITEMS.register("clean_water", () -> new Item(new Item.Properties()
            .stacksTo(16)));
    public static final DeferredItem<Item> MUTATION_SERUM = ITEMS.register("mutation_serum", () -> new Item(new Item.Properties()
            .stacksTo(16)
            .rarity(Rarity.RARE)));
    /**
     * Each helper registers its entries as it fills the list, and the list is then wrapped
     * read-only. The index in each list equals the variant, strain, weapon or core id that built
     * it.
     */
    public static final List<DeferredItem<Item>> FEMALE_STRAIN_SERUMS = Collections.unmodifiableList(createFemaleStrainSerums());
    public static final List<DeferredItem<SpawnEggItem>> MUTATION_SPAWN_EGGS = Collections.unmodifiableList(createMutationSpawnEggs());
    public static final List<DeferredItem<SpawnEggItem>> ULTRA_UNIQUE_SPAWN_EGGS = Collections.unmodifiableList(createUltraUniqueSpawnEggs());
    public static final List<DeferredItem<SpawnEggItem>> ULTRA_SPAWN_EGGS = Collections.unmodifiableList(createUltraSpawnEggs());
    public static final List<DeferredItem<SpawnEggItem>> FEMALE_VARIANT_SPAWN_EGGS = Collections.unmodifiableList(createFemaleVariantSpawnEggs());
    public static final List<DeferredItem<SpawnEggItem>> ULTRA_RARE_SPAWN_EGGS = Collections.unmodifiableList(createUltraRareSpawnEggs());
    public static final List<DeferredItem<Item>> ZOMBIE_WEAPONS = Collections.unmodifiableList(createZombieWeapons());
    public static final List<DeferredItem<Item>> ULTRA_RARE_WEAPONS = Collections.unmodifiableList(createUltraRareWeapons());
    public static final List<DeferredItem<Item>> ARMOR_CORES = Collections.unmodifiableList(createArmorCores());
    /**
     * Assigned in the static block below rather than inline, because one loop over the ranks fills
     * all four slot lists. The index in each list equals the armor rank.
     */
    public static final List<DeferredItem<Item>> ARMOR_HELMETS;
    public static final List<DeferredItem<Item>> ARMOR_CHESTPLATES;
    public static final List<DeferredItem<Item>> ARMOR_LEGGINGS;
    public static final List<DeferredItem<Item>> ARMOR_BOOTS;

    // Armor pieces are registered rank by rank: helmet, chestplate, leggings, boots.
    static {
        List<DeferredItem<Item>> helmets = new ArrayList<>();
        List<DeferredItem<Item>> chestplates = new ArrayList<>();
        List<DeferredItem<Item>> leggings = new ArrayList<>();
        List<DeferredItem<Item>> boots = new ArrayList<>();
        for (int rank = 0; rank < ArmorDropData.RANK_COUNT; rank++) {
            // A per-iteration copy of the counter, so the suppliers below can capture it and later
            // read the material for their own rank.
            int armorRank = rank;
            // Properties are built now, at class load, and captured; only the ArmorItem
            // construction is deferred.
            Item.Properties helmetProperties = armorProperties(armorRank, ArmorItem.Type.HELMET);
            Item.Properties chestplateProperties = armorProperties(armorRank, ArmorItem.Type.CHESTPLATE);
            Item.Properties leggingsProperties = armorProperties(armorRank, ArmorItem.Type.LEGGINGS);
            Item.Properties bootsProperties = armorProperties(armorRank, ArmorItem.Type.BOOTS);
            // Names follow zombie_rank_<rank>_<slot>, so rank 3 gives zombie_rank_3_helmet.
            // RANK_MATERIALS needs an entry for every rank below ArmorDropData.RANK_COUNT, or get
            // throws when the supplier runs.
            helmets.add(ITEMS.register("zombie_rank_" + armorRank + "_helmet", () -> new ArmorItem(
                    ModArmorMaterials.RANK_MATERIALS.get(armorRank),
                    ArmorItem.Type.HELMET,
                    helmetProperties)));
            chestplates.add(ITEMS.register("zombie_rank_" + armorRank + "_chestplate", () -> new ArmorItem(
                    ModArmorMaterials.RANK_MATERIALS.get(armorRank),
                    ArmorItem.Type.CHESTPLATE,
                    chestplateProperties)));
            leggings.add(ITEMS.register("zombie_rank_" + armorRank + "_leggings", () -> new ArmorItem(
                    ModArmorMaterials.RANK_MATERIALS.get(armorRank),
                    ArmorItem.Type.LEGGINGS,
                    leggingsProperties)));
            boots.add(ITEMS.register("zombie_rank_" + armorRank + "_boots", () -> new ArmorItem(
                    ModArmorMaterials.RANK_MATERIALS.get(armorRank),
                    ArmorItem.Type.BOOTS,
                    bootsProperties)));
        }
        // The final fields receive read-only views only after every rank has been registered.
        ARMOR_HELMETS = Collections.unmodifiableList(helmets);
        ARMOR_CHESTPLATES = Collections.unmodifiableList(chestplates);
        ARMOR_LEGGINGS = Collections.unmodifiableList(leggings);
        ARMOR_BOOTS = Collections.unmodifiableList(boots);
    }

    private static List<DeferredItem<SpawnEggItem>> createMutationSpawnEggs() {
        List<DeferredItem<SpawnEggItem>> items = new ArrayList<>();
        for (int i = 0; i < MutationVariantData.COUNT; i++) {
            // The slug is computed now to form the registry name, while the entity and colours are
            // looked up inside the supplier. ModEntities.MUTATION_ZOMBIES must be indexed by the
            // same ids as MutationVariantData.
            int variantId = i;
            items.add(ITEMS.register(MutationVariantData.slug(variantId) + "_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.MUTATION_ZOMBIES.get(variantId),
                    MutationVariantData.primaryEggColor(variantId),
                    MutationVariantData.secondaryEggColor(variantId),
                    new Item.Properties())));
        }
        return items;
    }

    private static List<DeferredItem<SpawnEggItem>> createUltraUniqueSpawnEggs() {
        List<DeferredItem<SpawnEggItem>> items = new ArrayList<>();
        for (int i = 0; i < GenerationVariantData.ULTRA_UNIQUE_COUNT; i++) {
            int variantId = i;
            // Colours use the variant's family at stage 1, with the variant id as seed, so
            // neighbouring ids within one family get slightly different shades.
            items.add(ITEMS.register(GenerationVariantData.ultraUniqueSlug(variantId) + "_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.ULTRA_UNIQUE_ZOMBIES.get(variantId),
                    generationPrimaryColor(GenerationVariantData.ultraUniqueFamily(variantId), 1, variantId),
                    generationSecondaryColor(GenerationVariantData.ultraUniqueFamily(variantId), 1, variantId),
                    new Item.Properties())));
        }
        return items;
    }

    private static List<DeferredItem<SpawnEggItem>> createUltraSpawnEggs() {
        List<DeferredItem<SpawnEggItem>> items = new ArrayList<>();
        for (int i = 0; i < GenerationVariantData.ULTRA_COUNT; i++) {
            int variantId = i;
            // Same as the ultra-unique eggs but at stage 2, which shifts every channel 10 further
            // for the primary colour and 8 further for the secondary.
            items.add(ITEMS.register(GenerationVariantData.ultraSlug(variantId) + "_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.ULTRA_ZOMBIES.get(variantId),
                    generationPrimaryColor(GenerationVariantData.ultraFamily(variantId), 2, variantId),
                    generationSecondaryColor(GenerationVariantData.ultraFamily(variantId), 2, variantId),
                    new Item.Properties())));
        }
        return items;
    }

    private static List<DeferredItem<Item>> createFemaleStrainSerums() {
        List<DeferredItem<Item>> items = new ArrayList<>();
        for (int i = 0; i < MutationSerumData.STRAIN_COUNT; i++) {
            // Names come from MutationSerumData, one per strain id from 0 to STRAIN_COUNT-1. Every
            // serum stacks to 16 and is EPIC.
            items.add(ITEMS.register(MutationSerumData.strainSlug(i), () -> new Item(new Item.Properties().stacksTo(16).rarity(Rarity.EPIC))));
        }
        return items;
    }

    private static List<DeferredItem<SpawnEggItem>> createFemaleVariantSpawnEggs() {
        List<DeferredItem<SpawnEggItem>> items = new ArrayList<>();
        for (int i = 0; i < GenerationVariantData.FEMALE_TYPE_COUNT; i++) {
            int variantId = i;
            items.add(ITEMS.register(GenerationVariantData.femaleSlug(variantId) + "_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.FEMALE_VARIANT_ZOMBIES.get(variantId),
                    generationPrimaryColor(variantId, 1, variantId),
                    0xC9879D,
                    new Item.Properties())));
        }
        return items;
    }

    private static List<DeferredItem<SpawnEggItem>> createUltraRareSpawnEggs() {
        List<DeferredItem<SpawnEggItem>> items = new ArrayList<>();
        for (int i = 0; i < UltraRareVariantData.COUNT; i++) {
            int variantId = i;
            items.add(ITEMS.register(UltraRareVariantData.slug(variantId) + "_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.ULTRA_RARE_ZOMBIES.get(variantId),
                    generationPrimaryColor(UltraRareVariantData.lineageFamily(UltraRareVariantData.lineageId(variantId)), 3, variantId),
                    ultraRareSecondaryColor(variantId),
                    new Item.Properties())));
        }
        return items;
    }

    private static List<DeferredItem<Item>> createZombieWeapons() {
        List<DeferredItem<Item>> items = new ArrayList<>();
        for (int i = 0; i < WeaponData.COUNT; i++) {
            int weaponId = i;
            // Stats are read inside the supplier, and ZombieWeaponItem turns them into stack size,
            // durability and attack attributes.
            items.add(ITEMS.register(WeaponData.itemSlug(weaponId), () -> new ZombieWeaponItem(
                    WeaponData.tier(weaponId),
                    WeaponData.attackDamageBonus(weaponId),
                    WeaponData.attackSpeed(weaponId),
                    WeaponData.rarity(weaponId))));
        }
        return items;
    }

    private static List<DeferredItem<Item>> createUltraRareWeapons() {
        List<DeferredItem<Item>> items = new ArrayList<>();
        for (int i = 0; i < UltraRareWeaponData.COUNT; i++) {
            int weaponId = i;
            // Uses the same item class as the regular weapons, with stats from
            // UltraRareWeaponData, whose lookups clamp each id into range.
            items.add(ITEMS.register(UltraRareWeaponData.itemSlug(weaponId), () -> new ZombieWeaponItem(
                    UltraRareWeaponData.tier(weaponId),
                    UltraRareWeaponData.attackDamageBonus(weaponId),
                    UltraRareWeaponData.attackSpeed(weaponId),
                    UltraRareWeaponData.rarity(weaponId))));
        }
        return items;
    }

    private static List<DeferredItem<Item>> createArmorCores() {
        List<DeferredItem<Item>> items = new ArrayList<>();
        for (int i = 0; i < ArmorDropData.COUNT; i++) {
            int coreId = i;
            // Cores set only a rarity, so they keep the default stack size.
            items.add(ITEMS.register(ArmorDropData.itemSlug(coreId), () -> new Item(new Item.Properties()
                    .rarity(ArmorDropData.rarity(coreId)))));
        }
        return items;
    }

    // Includes the five base spawn eggs registered as individual fields.
    public static int totalSpawnEggCount() {
        // Nothing counts the standalone egg fields, so adding or removing one means changing the
        // literal 5 by hand.
        return 5 + MUTATION_SPAWN_EGGS.size() + ULTRA_UNIQUE_SPAWN_EGGS.size() + ULTRA_SPAWN_EGGS.size() + FEMALE_VARIANT_SPAWN_EGGS.size() + ULTRA_RARE_SPAWN_EGGS.size();
    }

    public static int totalWeaponCount() {
        return ZOMBIE_WEAPONS.size() + ULTRA_RARE_WEAPONS.size();
    }

    public static int totalArmorCoreCount() {
        return ARMOR_CORES.size();
    }

    private static Item.Properties armorProperties(int rank, ArmorItem.Type type) {
        Item.Properties properties = new Item.Properties()
                .durability(type.getDurability(ArmorDropData.durabilityFactor(rank)))
                .rarity(rank >= 8 ? Rarity.EPIC : (rank >= 5 ? Rarity.RARE : (rank >= 2 ? Rarity.UNCOMMON : Rarity.COMMON)));
        // The same rank-8 threshold makes the top ranks fire resistant, so their dropped items are
        // not destroyed by fire or lava.
        if (rank >= 8) {
            properties.fireResistant();
        }
        return properties;
    }

    /**
     * Picks one of ten base colours by family, then shifts every channel by stage*10 plus seed mod
     * 7 minus 3. Example: family 0, stage 1, seed 5 gives a delta of 10+5-3 = 12, turning 0x8A3F28
     * into 0x964B34.
     */
    private static int generationPrimaryColor(int family, int stage, int seed) {
        int[] base = {
                0x8A3F28, 0x9FD7E8, 0x557844, 0xD8D0B8, 0x789C38,
                0x4C638A, 0x7F272A, 0x6A7440, 0x69665D, 0x2A253B
        };
        // floorMod keeps negative or large families inside the table, so family 12 reads the same
        // entry as family 2.
        int color = base[Math.floorMod(family, base.length)];
        return shade(color, stage * 10 + Math.floorMod(seed, 7) - 3);
    }

    private static int generationSecondaryColor(int family, int stage, int seed) {
        int[] base = {
                0xF08A3C, 0xDDF6FF, 0x8A9B58, 0x6E6659, 0xB6F05C,
                0xA6D7FF, 0xD36262, 0xB5C875, 0xB88755, 0x9C69C7
        };
        int color = base[Math.floorMod(family, base.length)];
        // seed*3 mod 9 can only be 0, 3 or 6, so the delta is stage*8 minus 4, minus 1 or plus 2.
        // Stage 3 with seed 1 gives 24+3-4 = 23.
        return shade(color, stage * 8 + Math.floorMod(seed * 3, 9) - 4);
    }

    private static int ultraRareSecondaryColor(int id) {
        int femaleLine = UltraRareVariantData.femaleLineId(id);
        if (femaleLine == 0) {
            return 0xC9879D;
        }

        return generationSecondaryColor(femaleLine - 1, 3, id);
    }

    /**
     * Adds delta to each RGB channel on its own and clamps each to 0-255, so a channel saturates
     * instead of carrying into its neighbour: 0xF0 plus 30 gives 0xFF, not 0x10E. Any bits above
     * the low 24 of the input are dropped.
     */
    private static int shade(int color, int delta) {
        int r = clamp(((color >> 16) & 0xFF) + delta);
        int g = clamp(((color >> 8) & 0xFF) + delta);
        int b = clamp((color & 0xFF) + delta);
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
