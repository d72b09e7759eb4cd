/*
 * Drives the achievement recording through a server run in the test: logging in, respawning,
 * killing, mutating with a serum, picking up, crafting, day phases and hordes. Each test starts
 * its own server, so players and advancements do not carry between tests. Progress is read two
 * ways: advancements through done, and counters the mod keeps in the player's persistent data
 * under KEY-prefixed names. A login listener at the highest priority fills the inventory of one
 * named player before other login handlers run, to test the case where the journal cannot fit.
 */
package lorravan.achievement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import lorravan.FemaleZombieMod;
import lorravan.entity.ModEntities;
import lorravan.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 18: achievements recorded from login, respawn, kills, mutations, pickups, crafting, phases and hordes. */
class AchievementJobsTest {
    /**
     * Counter names are this prefix plus a suffix, for example KEY + "total_custom_kills".
     */
    static final String KEY = "female_zombie_mod:achievement_";

    @BeforeAll
    static void load() {
        ModLoader.loadMods(Dist.CLIENT);
        // A player called "Packed" comes back with a full inventory, loaded before the login event as the game does.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (PlayerEvent.PlayerLoggedInEvent event) -> {
            // add returns false once no slot takes another stack, which ends the loop with every
            // slot full of rotten flesh.
            if (event.getEntity().getName().getString().equals("Packed")) {
                while (event.getEntity().getInventory().add(new ItemStack(Items.ROTTEN_FLESH, 64))) { }
            }
        });
    }

    /**
     * Looks up the advancement by path in the mod's namespace, for example "survival/outbreak",
     * and reports whether it is complete.
     */
    static boolean done(ServerPlayer player, String path) {
        return player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath(FemaleZombieMod.MOD_ID, path))).isDone();
    }

    /**
     * Counts stacks, not items: one stack of two journals counts as 1.
     */
    static long journals(ServerPlayer player) {
        return player.getInventory().items.stream().filter(s -> s.is(ModItems.ACHIEVEMENT_JOURNAL.get())).count();
    }

    /**
     * Keeps only chat lines mentioning "Journal", so other messages do not affect the checks.
     */
    static List<String> chat(ServerPlayer player) {
        return player.getChatMessages().stream().map(c -> c.getString()).filter(s -> s.contains("Journal")).toList();
    }

    @Test
    void loginGivesTheJournalOnceAndRespawnKeepsProgressAndTheFlag() {
        // A fresh server per test keeps this test's players and world apart from the other's.
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        ServerPlayer player = server.login("Steve", 0.5, 64, 0.5);
        assertEquals(1, journals(player));
        assertEquals(List.of("You received a Zombie Achievement Journal! Right-click it to open your achievements."), chat(player));
        // Logging in alone completes the root of all five achievement tabs.
        for (String root : List.of("research", "arsenal", "equipment", "survival", "mastery")) assertTrue(done(player, root + "/root"));
        assertTrue(done(player, "survival/outbreak"));

        Zombie runner = ModEntities.RUNNER_ZOMBIE.get().spawn(level, new BlockPos(3, 64, 3), MobSpawnType.NATURAL);
        runner.hurt(level.damageSources().playerAttack(player), 1000.0F);
        // A key outside the mod's prefix, used to show respawn does not carry it over.
        player.getPersistentData().putInt("unrelated", 7);

        ServerPlayer reborn = server.respawn(player, true);
        // The kill counter and the killed type count both reach the respawned player.
        assertEquals(1, reborn.getPersistentData().getInt(KEY + "total_custom_kills"));
        assertEquals(1, reborn.getPersistentData().getInt(KEY + "killed_type_count"));
        assertFalse(reborn.getPersistentData().contains("unrelated"));
        // Posting a login again for the respawned player gives no second journal and no message,
        // so the given-journal flag survived respawn.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(reborn));
        assertEquals(0, journals(reborn));
        assertEquals(List.of(), chat(reborn));
        // The same runner again is no new type: the copied bitset already holds it.
        ModEntities.RUNNER_ZOMBIE.get().spawn(level, new BlockPos(3, 64, 3), MobSpawnType.NATURAL)
                .hurt(level.damageSources().playerAttack(reborn), 1000.0F);
        // For example, the second runner kill makes the total 2 while the type count stays at 1.
        assertEquals(2, reborn.getPersistentData().getInt(KEY + "total_custom_kills"));
        assertEquals(1, reborn.getPersistentData().getInt(KEY + "killed_type_count"));

        // This player's inventory is full at login, so the journal is dropped as an item at the
        // player's x of 5.5 instead of being added.
        ServerPlayer packed = server.login("Packed", 5.5, 64, 5.5);
        assertEquals(0, journals(packed));
        List<ItemEntity> dropped = level.getEntitiesOfClass(ItemEntity.class).stream()
                .filter(e -> e.getItem().is(ModItems.ACHIEVEMENT_JOURNAL.get())).toList();
        assertEquals(1, dropped.size());
        assertEquals(5.5, dropped.getFirst().getX(), 1e-9);
    }

    @Test
    void killMutationPickupCraftPhaseAndHordeEachAwardTheirAdvancement() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // Four whole days of 24000 ticks plus 1000, which is daytime, so the brute kill below also
        // counts as a daylight kill.
        level.setDayTime(4 * 24000L + 1000L);
        ServerPlayer player = server.login("Alex", 0.5, 64, 0.5);

        Zombie brute = ModEntities.BRUTE_ZOMBIE.get().spawn(level, new BlockPos(2, 64, 2), MobSpawnType.NATURAL);
        assertFalse(done(player, "research/first_custom_kill"));
        brute.hurt(level.damageSources().playerAttack(player), 1000.0F);
        assertTrue(done(player, "research/first_custom_kill"));
        assertTrue(done(player, "survival/daylight_kill"));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MUTATION_SERUM.get(), 4));
        Zombie plain = EntityType.ZOMBIE.spawn(level, new BlockPos(2, 64, 2), MobSpawnType.NATURAL);
        plain.setBaby(false); // the serum refuses babies, and one zombie in twenty spawns as one
        assertFalse(done(player, "research/first_mutation"));
        // A mutation replaces the plain zombie, so the original is removed and both mutation
        // advancements complete.
        player.interactOn(plain, InteractionHand.MAIN_HAND);
        assertTrue(plain.isRemoved());
        assertTrue(done(player, "research/first_mutation"));
        assertTrue(done(player, "research/first_mutation_serum_use"));

        // Picking up a base weapon completes first_weapon but not craft_first, which needs
        // crafting.
        ItemEntity weapon = new ItemEntity(level, 1, 64, 1, new ItemStack(ModItems.ZOMBIE_WEAPONS.get(0).get()));
        level.addFreshEntity(weapon);
        weapon.playerTouch(player);
        assertTrue(done(player, "arsenal/first_weapon"));
        assertFalse(done(player, "arsenal/craft_first"));

        // Slots 0, 4 and 8 form a diagonal, which the shapeless recipe accepts: two of relic 2 and
        // a stick make base weapon 1, since weapon i takes relic i + 1.
        CraftingMenu table = new CraftingMenu(player);
        table.craftSlots.setItem(0, new ItemStack(ModItems.ARMOR_CORES.get(2).get()));
        table.craftSlots.setItem(4, new ItemStack(ModItems.ARMOR_CORES.get(2).get()));
        table.craftSlots.setItem(8, new ItemStack(Items.STICK));
        assertTrue(table.takeResult().is(ModItems.ZOMBIE_WEAPONS.get(1).get()));
        assertTrue(done(player, "arsenal/craft_first"));

        assertFalse(done(player, "survival/phase_1"));
        // Day 10 at 13000 ticks into the day; running 20 ticks lets the server notice the phase
        // and start a horde, completing phase_1 and first_horde but not phase_2.
        level.setDayTime(10 * 24000L + 13000L);
        server.tickServer(20);
        assertTrue(done(player, "survival/phase_1"));
        assertFalse(done(player, "survival/phase_2"));
        assertTrue(done(player, "survival/first_horde"));
    }
}
