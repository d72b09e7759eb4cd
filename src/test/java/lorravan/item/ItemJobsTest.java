/*
 * Tests the mod's items in a world built fresh for each test: spawn eggs used on block faces, the
 * "how to obtain" tooltip lines, and the attack and armour stats of weapons and armour pieces. The
 * mods are loaded once for the whole class on the client side. Before each test a new
 * MinecraftServer supplies the overworld and a logged-in player, kept in the two fields. The
 * helpers send a main-hand right-click through the held stack's useOn, turn a tooltip into plain
 * strings, build the expected tooltip, and sum an item's main-hand attribute modifiers.
 */
package lorravan.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import lorravan.entity.GenerationVariantData;
import lorravan.entity.ModEntities;
import lorravan.entity.MutationVariantData;
import lorravan.entity.UltraRareVariantData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 3, 19 and 22: spawn eggs used on blocks, item tooltips, weapon and armour stats. */
class ItemJobsTest {
    /**
     * Replaced before every test by world(), so no test sees another test's level or player.
     */
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void load() {
        // Runs once, before any test builds a server or reads a mod item or entity.
        ModLoader.loadMods(Dist.CLIENT);
    }

    @BeforeEach
    void world() {
        // A new server for each test means blocks set and entities spawned by one test are gone in
        // the next; the player logs in at (0.5, 64, 0.5).
        MinecraftServer server = new MinecraftServer();
        level = server.overworld();
        player = server.login("Tester", 0.5, 64, 0.5);
    }

    /** The player right-clicks the face of a block with what the main hand holds. */
    private InteractionResult useOn(BlockPos pos, Direction face) {
        // Returns whatever the held stack's useOn answers; the context carries the player, the
        // main hand, the clicked block and the clicked face.
        return player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, pos, face));
    }

    @Test
    void anEggUsedOnABlockSpawnsItsExactTypeBesideTheFaceWithItsStats() {
        // Each inner list pairs an egg supplier with the entity-type supplier it must spawn;
        // Supplier<?> lets both kinds share one list, and the indices 57, 19, 6 and 1234 each pick
        // a single variant.
        List<List<Supplier<?>>> eggsAndTypes = List.of(
                List.of(ModItems.FEMALE_ZOMBIE_SPAWN_EGG, ModEntities.FEMALE_ZOMBIE),
                List.of(ModItems.MUTATION_SPAWN_EGGS.get(57), ModEntities.MUTATION_ZOMBIES.get(57)),
                List.of(ModItems.ULTRA_SPAWN_EGGS.get(19), ModEntities.ULTRA_ZOMBIES.get(19)),
                List.of(ModItems.FEMALE_VARIANT_SPAWN_EGGS.get(6), ModEntities.FEMALE_VARIANT_ZOMBIES.get(6)),
                List.of(ModItems.ULTRA_RARE_SPAWN_EGGS.get(1234), ModEntities.ULTRA_RARE_ZOMBIES.get(1234)));
        // Expected max health for each row, in the same order; 22.0 is the female zombie's, and
        // the others come from the variant data classes, so a spawned zombie must take its stats
        // from that data.
        double[] maxHealth = {22.0, MutationVariantData.maxHealth(57), GenerationVariantData.ultraHealth(19),
                GenerationVariantData.femaleHealth(6), UltraRareVariantData.maxHealth(1234)};
        for (int i = 0; i < eggsAndTypes.size(); i++) {
            // Both suppliers are resolved only now, after the mods were loaded in load().
            Item egg = (Item) eggsAndTypes.get(i).get(0).get();
            Object type = eggsAndTypes.get(i).get(1).get();
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(egg, 2));
            // On top of the ground, then on the east face of a stone block standing on it.
            BlockPos ground = new BlockPos(i * 4, 63, 0);
            BlockPos stone = new BlockPos(i * 4, 64, 5);
            level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
            assertEquals(InteractionResult.CONSUME, useOn(ground, Direction.UP));
            assertEquals(InteractionResult.CONSUME, useOn(stone, Direction.EAST));
            List<Zombie> spawned = level.getEntitiesOfClass(Zombie.class);
            assertEquals(2, spawned.size(), type.toString());
            // Traced for i = 1: ground (4, 63, 0) clicked from UP spawns at (4.5, 64.0, 0.5);
            // stone (4, 64, 5) clicked from EAST spawns one block east, centred, at (5.5, 64.0,
            // 5.5). The check relies on the entities coming back in spawn order.
            assertEquals(List.of(i * 4 + 0.5, 64.0, 0.5, i * 4 + 1.5, 64.0, 5.5), List.of(spawned.get(0).getX(), spawned.get(0).getY(),
                    spawned.get(0).getZ(), spawned.get(1).getX(), spawned.get(1).getY(), spawned.get(1).getZ()));
            for (Zombie zombie : spawned) {
                assertSame(type, zombie.getType());
                assertEquals(maxHealth[i], zombie.getMaxHealth(), 1e-4, type.toString());
                // Current health equal to max health shows the zombie spawned at full health with
                // its raised maximum.
                assertEquals(zombie.getMaxHealth(), zombie.getHealth(), 1e-6);
                zombie.discard();
            }
            assertTrue(player.getMainHandItem().isEmpty(), "both eggs used up");
        }
        player.setGameMode(GameType.CREATIVE);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RUNNER_ZOMBIE_SPAWN_EGG.get()));
        useOn(new BlockPos(0, 63, 9), Direction.UP);
        assertSame(ModEntities.RUNNER_ZOMBIE.get(), level.getEntitiesOfClass(Zombie.class).getFirst().getType());
        assertEquals(1, player.getMainHandItem().getCount());
    }

    private static List<String> tooltip(Item item, ServerPlayer viewer) {
        // Each tooltip line is flattened to its plain string, so the comparisons ignore styles.
        return new ItemStack(item).getTooltipLines(viewer).stream().map(Component::getString).toList();
    }

    private List<String> howToObtain(Item item, String... lines) {
        // Expected shape: hover name, an empty line, the "HOW TO OBTAIN" header, then the given
        // lines. The antidote, for example, gives five lines.
        List<String> out = new ArrayList<>(List.of(new ItemStack(item).getHoverName().getString(), "", "HOW TO OBTAIN"));
        out.addAll(List.of(lines));
        return out;
    }

    @Test
    void tooltipsOfTheModsItemsTellHowToObtainThemByKind() {
        // Each row holds an item followed by its expected lines after the header; rows with a
        // second line expect two.
        Object[][] cases = {
                {ModItems.ULTRA_RARE_SPAWN_EGGS.get(5).get(), "Creative inventory or /give command only. Spawn eggs have no survival crafting recipes."},
                {ModItems.ACHIEVEMENT_JOURNAL.get(), "Given once when you first join a world."},
                {ModItems.MUTATION_SERUM.get(), "Craft: Rotten Flesh + Fermented Spider Eye + Glass Bottle + Redstone."},
                {ModItems.FEMALE_STRAIN_SERUMS.get(0).get(), "Craft: Mutation Serum + Honey Bottle + Female Relic."},
                {ModItems.FEMALE_STRAIN_SERUMS.get(3).get(), "Craft: Mutation Serum + Honey Bottle + Mire Female Relic."},
                {ModItems.ANTIDOTE.get(), "Craft: Golden Apple + Honey Bottle + Fermented Spider Eye.", "Also: 1.2% apocalypse zombie supply drop."},
                {ModItems.ZOMBIE_WEAPONS.get(0).get(), "Craft: 2 Runner Relic + Stick.", "Also: 7.5% drop from Runner Zombie."},
                {ModItems.ULTRA_RARE_WEAPONS.get(2).get(), "Craft: 2 Ultra-Rare Frost Runner Relic + Stick.",
                        "Also: 4.0% drop from Ultra-Rare Frost Runner Zombie."},
                {ModItems.ARMOR_CORES.get(1).get(), "Drop: 33% chance from Runner Zombie.", "Used to craft matching weapons, armor, or strain serums."},
                {ModItems.ARMOR_CHESTPLATES.get(3).get(), "Craft: 8 Rank 3 Zombie Relics in the normal armor pattern."},
        };
        for (Object[] c : cases) {
            Item item = (Item) c[0];
            // Copies the tail of the row into a String[]; a non-string entry would throw
            // ArrayStoreException.
            String[] lines = Arrays.copyOfRange(c, 1, c.length, String[].class);
            assertEquals(howToObtain(item, lines), tooltip(item, player), item.toString());
        }
        List<Component> lines = new ItemStack(ModItems.ANTIDOTE.get()).getTooltipLines(player);
        // Index 2 is the header, dark green and bold; index 4 is the antidote's "Also" line, dark
        // gray.
        assertEquals(List.of(ChatFormatting.DARK_GREEN, ChatFormatting.BOLD), ((MutableComponent) lines.get(2)).getStyles());
        assertEquals(List.of(ChatFormatting.DARK_GRAY), ((MutableComponent) lines.get(4)).getStyles());
        // The game's own items, and tooltips built with no player (the search index), get no lines.
        assertEquals(1, tooltip(Items.GOLDEN_APPLE, player).size());
        assertEquals(1, tooltip(ModItems.ANTIDOTE.get(), null).size());
    }

    private static double modifier(Item item, Holder<Attribute> attribute) {
        // Sums the item's default modifiers for this attribute in the main-hand slot group.
        return item.getDefaultAttributeModifiers().sum(attribute, EquipmentSlotGroup.MAINHAND);
    }

    @Test
    void weaponsAndArmourCarryTheStatsOfTheirDataAndRank() {
        // Weapon 93 (Bastion, rank 9): netherite, 2.5 + 9 * 0.4 + 8 * 0.1 damage over the tier's, the armoured family's slow swing.
        SwordItem bastion = (SwordItem) ModItems.ZOMBIE_WEAPONS.get(93).get();
        assertEquals(Tiers.NETHERITE, bastion.getTier());
        // 2031 is the netherite tier's durability, and a weapon stacks to 1.
        assertEquals(List.of(2031, 1, Rarity.EPIC), List.of(bastion.getMaxDamage(), bastion.getDefaultMaxStackSize(), bastion.getRarity()));
        // 2.5 + 3.6 + 0.8 = 6.9 for the weapon, plus 4.0 from the netherite tier, gives 10.9.
        assertEquals(6.9 + 4.0, modifier(bastion, Attributes.ATTACK_DAMAGE), 1e-5);
        // -2.4 - 0.25 - 0.08 = -2.73.
        assertEquals(-2.4 - 0.25 - 0.08, modifier(bastion, Attributes.ATTACK_SPEED), 1e-5);
        // Ultra-rare weapon 2 (rank 2, Runner lineage of family 5): stone, uncommon.
        SwordItem ultra = (SwordItem) ModItems.ULTRA_RARE_WEAPONS.get(2).get();
        assertEquals(List.of(Tiers.STONE, 131, Rarity.UNCOMMON), List.of(ultra.getTier(), ultra.getMaxDamage(), ultra.getRarity()));
        // 3.5 + 1.2 + 0.6 = 5.3, plus the stone tier's 1.0, gives 6.3.
        assertEquals(3.5 + 2 * 0.6 + 5 * 0.12 + 1.0, modifier(ultra, Attributes.ATTACK_DAMAGE), 1e-5);
        // -2.65 + 0.22 = -2.43.
        assertEquals(-2.65 + 0.22, modifier(ultra, Attributes.ATTACK_SPEED), 1e-5);

        // Used: a player strikes a zombie with the Bastion weapon (1 for the fist plus the weapon's 10.9).
        Zombie zombie = EntityType.ZOMBIE.create(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(bastion));
        player.attack(zombie);
        // The zombie starts at 20, so one 11.9 hit leaves 8.1; no armour reduction is expected.
        assertEquals(20.0 - 11.9, zombie.getHealth(), 1e-4);

        // Armour: defence by piece and rank, durability by piece times 7 + 5 * rank, rarity by rank, fire resistance from rank 8.
        Object[][] armour = {
                {ModItems.ARMOR_HELMETS.get(0).get(), EquipmentSlot.HEAD, 1, 11 * 7, Rarity.COMMON, false},
                {ModItems.ARMOR_BOOTS.get(5).get(), EquipmentSlot.FEET, 3, 13 * 32, Rarity.RARE, false},
                {ModItems.ARMOR_LEGGINGS.get(7).get(), EquipmentSlot.LEGS, 6, 15 * 42, Rarity.RARE, false},
                {ModItems.ARMOR_CHESTPLATES.get(8).get(), EquipmentSlot.CHEST, 8, 16 * 47, Rarity.EPIC, true},
        };
        // Each row holds slot, defence, durability, rarity and fire resistance. The index equals
        // the rank: boots 5 give 13 * (7 + 25) = 416, leggings 7 give 15 * 42 = 630, and
        // chestplate 8 gives 16 * 47 = 752.
        for (Object[] a : armour) {
            ArmorItem piece = (ArmorItem) a[0];
            assertEquals(List.of(a[1], a[2], a[3], a[4], a[5]), List.of(piece.getEquipmentSlot(), piece.getDefense(),
                    piece.getMaxDamage(), piece.getRarity(), piece.isFireResistant()), piece.toString());
        }
        // Toughness is checked only at the ends: 4.0 for chestplate 9, none for helmet 1.
        assertEquals(4.0F, ((ArmorItem) ModItems.ARMOR_CHESTPLATES.get(9).get()).getToughness());
        assertFalse(((ArmorItem) ModItems.ARMOR_HELMETS.get(1).get()).getToughness() > 0.0F);
    }
}
