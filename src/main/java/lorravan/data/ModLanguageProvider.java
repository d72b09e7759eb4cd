/*
 * Writes the English (en_us) language file from inside the data run, where LanguageProvider calls
 * addTranslations once. Fixed keys for messages, creative tabs, the key mapping, the plain items
 * and the five fixed zombie types are added as literal strings. Each generated family is then
 * named by walking its registry list by index and asking the matching data class for that id's
 * name, so a list's order must match the ids its data class uses. A key added twice is rejected by
 * the provider, so the fixed and generated sets must not overlap.
 */
package lorravan.data;

import java.util.List;
import java.util.function.Supplier;

import lorravan.FemaleZombieMod;
import lorravan.entity.ModEntities;
import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;
import lorravan.item.MutationSerumData;
import lorravan.item.UltraRareWeaponData;
import lorravan.item.WeaponData;

import net.minecraft.data.PackOutput;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.LanguageProvider;

/**
 * English names for every key the mod uses: the messages, creative tabs and key mapping, the fixed
 * items and the five fixed zombie types written out here, and every generated family from the
 * {@code *DisplayName} functions of its data classes.
 */
public final class ModLanguageProvider extends LanguageProvider {
    /**
     * Same order as the pieces list built for each rank below, so one index picks both the item
     * and the word in its name.
     */
    private static final String[] ARMOR_PIECES = {"Helmet", "Chestplate", "Leggings", "Boots"};

    public ModLanguageProvider(PackOutput output) {
        // The locale code becomes the file name, so the output is the mod's lang/en_us.json.
        super(output, FemaleZombieMod.MOD_ID, "en_us");
    }

    @Override
    protected void addTranslations() {
        // ZombieMutationEvents: shown on the action bar when a serum is used on a zombie.
        add("message.female_zombie_mod.mutation_success", "§dMutation successful: %s");
        // These keys are read elsewhere by their exact text, so renaming one here leaves that
        // message without a translation.
        add("message.female_zombie_mod.mutation_baby", "Baby zombies cannot be mutated.");
        add("message.female_zombie_mod.mutation_needs_strain", "Ultra zombies can only mutate further with a female strain serum.");
        add("message.female_zombie_mod.mutation_terminal", "Ultra-rare zombies cannot mutate any further.");
        add("message.female_zombie_mod.mutation_female_source", "Female zombies cannot be mutated. Their relics make female strain serums.");
        add("message.female_zombie_mod.mutation_invalid", "That zombie cannot mutate with this serum.");
        add("message.female_zombie_mod.strain_invalid", "Strain serums only work on special, ultra-unique and ultra zombies.");

        // Each tab's title key is "itemGroup.female_zombie_mod." plus the tab's name; the loading
        // test checks this prefix against each tab's display name.
        add("itemGroup.female_zombie_mod.spawn_eggs", "Zombie Spawn Eggs");
        add("itemGroup.female_zombie_mod.weapons", "Zombie Weapons");
        add("itemGroup.female_zombie_mod.armor_and_drops", "Zombie Armor and Drops");
        add("itemGroup.female_zombie_mod.apocalypse_survival", "Apocalypse Survival");
        add("itemGroup.female_zombie_mod.mutation_lab", "Mutation Lab");

        // The key mapping's name and the category it is listed under in the controls screen.
        add("key.female_zombie_mod.open_journal", "Open Achievement Journal");
        add("key.categories.female_zombie_mod", "Female Zombie Mod");

        // addItem builds the key from the item's registry id, so only the English text is given
        // here.
        addItem(ModItems.ACHIEVEMENT_JOURNAL, "Zombie Achievement Journal");
        addItem(ModItems.ANTIDOTE, "Antidote");
        addItem(ModItems.FIELD_BANDAGE, "Field Bandage");
        addItem(ModItems.CLEAN_WATER, "Clean Water");
        addItem(ModItems.MUTATION_SERUM, "Mutation Serum");

        // Each call names both the entity type and its spawn egg.
        addZombie(ModEntities.FEMALE_ZOMBIE, ModItems.FEMALE_ZOMBIE_SPAWN_EGG, "Female Zombie");
        addZombie(ModEntities.RUNNER_ZOMBIE, ModItems.RUNNER_ZOMBIE_SPAWN_EGG, "Runner Zombie");
        addZombie(ModEntities.BRUTE_ZOMBIE, ModItems.BRUTE_ZOMBIE_SPAWN_EGG, "Brute Zombie");
        addZombie(ModEntities.HUNTER_ZOMBIE, ModItems.HUNTER_ZOMBIE_SPAWN_EGG, "Hunter Zombie");
        addZombie(ModEntities.PLAGUE_ZOMBIE, ModItems.PLAGUE_ZOMBIE_SPAWN_EGG, "Plague Zombie");
        // The families follow the five fixed types in ArmorDropData's id order.
        addZombieFamily(ModEntities.MUTATION_ZOMBIES, ModItems.MUTATION_SPAWN_EGGS, ArmorDropData.MUTATION_START);
        addZombieFamily(ModEntities.ULTRA_UNIQUE_ZOMBIES, ModItems.ULTRA_UNIQUE_SPAWN_EGGS, ArmorDropData.ULTRA_UNIQUE_START);
        addZombieFamily(ModEntities.ULTRA_ZOMBIES, ModItems.ULTRA_SPAWN_EGGS, ArmorDropData.ULTRA_START);
        addZombieFamily(ModEntities.FEMALE_VARIANT_ZOMBIES, ModItems.FEMALE_VARIANT_SPAWN_EGGS, ArmorDropData.FEMALE_VARIANT_START);
        addZombieFamily(ModEntities.ULTRA_RARE_ZOMBIES, ModItems.ULTRA_RARE_SPAWN_EGGS, ArmorDropData.ULTRA_RARE_START);

        // Each list's index is the id its data class names.
        for (int id = 0; id < ModItems.ARMOR_CORES.size(); id++) {
            // Relic i gets ArmorDropData's name for id i, the same id the recipes and rank tags
            // use for that relic.
            addItem(ModItems.ARMOR_CORES.get(id), ArmorDropData.displayName(id));
        }
        for (int id = 0; id < ModItems.FEMALE_STRAIN_SERUMS.size(); id++) {
            addItem(ModItems.FEMALE_STRAIN_SERUMS.get(id), MutationSerumData.strainDisplayName(id));
        }
        for (int id = 0; id < ModItems.ZOMBIE_WEAPONS.size(); id++) {
            addItem(ModItems.ZOMBIE_WEAPONS.get(id), WeaponData.displayName(id));
        }
        for (int id = 0; id < ModItems.ULTRA_RARE_WEAPONS.size(); id++) {
            addItem(ModItems.ULTRA_RARE_WEAPONS.get(id), UltraRareWeaponData.displayName(id));
        }
        // Four names per rank: for example, rank 3 and piece 1 give "Rank 3 Zombie Chestplate".
        for (int rank = 0; rank < ArmorDropData.RANK_COUNT; rank++) {
            List<Supplier<? extends Item>> pieces = List.of(ModItems.ARMOR_HELMETS.get(rank), ModItems.ARMOR_CHESTPLATES.get(rank),
                    ModItems.ARMOR_LEGGINGS.get(rank), ModItems.ARMOR_BOOTS.get(rank));
            for (int piece = 0; piece < ARMOR_PIECES.length; piece++) {
                addItem(pieces.get(piece), "Rank " + rank + " Zombie " + ARMOR_PIECES[piece]);
            }
        }
    }

    /**
     * The egg's name is the zombie's name plus " Spawn Egg", for example "Runner Zombie Spawn
     * Egg".
     */
    private void addZombie(Supplier<? extends EntityType<?>> type, Supplier<? extends Item> egg, String name) {
        addEntityType(type, name);
        addItem(egg, name + " Spawn Egg");
    }

    /** Type i of the family and its egg take the name of ArmorDropData id firstId + i. */
    private void addZombieFamily(List<? extends Supplier<? extends EntityType<?>>> types, List<? extends Supplier<? extends Item>> eggs,
                                 int firstId) {
        // Runs over the types list, so the eggs list must be at least as long or get throws
        // IndexOutOfBoundsException. For example, type 2 of a family starting at ULTRA_START is
        // named by ArmorDropData id ULTRA_START + 2.
        for (int i = 0; i < types.size(); i++) {
            addZombie(types.get(i), eggs.get(i), ArmorDropData.entityDisplayName(firstId + i));
        }
    }
}
