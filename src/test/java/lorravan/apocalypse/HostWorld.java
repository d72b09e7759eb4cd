/*
 * Builds a test world for the apocalypse tests. The constructor loads mods, starts a server and
 * sets the overworld clock. The helpers then log in players, spawn zombies, and put items in hand
 * and use them. They also read back advancements, chat, persistent data and horizontal distance.
 * Players and zombies are all placed at height 64. The key constants name persistent-data entries
 * that tests read through the data helper.
 */
package lorravan.apocalypse;

import java.util.List;

import lorravan.FemaleZombieMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** A fresh stand-in server with the mod loaded, and the mod's persistent-data keys the tests read. */
final class HostWorld {
    static final String THIRST = "female_zombie_mod:thirst";
    static final String STAMINA = "female_zombie_mod:stamina";
    static final String INFECTION = "female_zombie_mod:infection_ticks";
    static final String NOISE_RADIUS = "female_zombie_mod:noise_radius";
    static final String NOISE_UNTIL = "female_zombie_mod:noise_until";
    static final String HORDE_TAG = "female_zombie_mod:horde_spawn";

    final MinecraftServer server;
    final ServerLevel level;

    HostWorld(long day, long timeOfDay) {
        ModLoader.loadMods(Dist.CLIENT);
        server = new MinecraftServer();
        level = server.overworld();
        // Each day is 24000 ticks, so day 3 with timeOfDay 6000 sets the clock to 78000. The long
        // literal keeps the product in long arithmetic.
        level.setDayTime(day * 24000L + timeOfDay);
    }

    ServerPlayer player(String name, double x, double z) {
        return server.login(name, x, 64.0, z);
    }

    Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(x, 64.0, z, 0.0F, 0.0F);
        level.addFreshEntity(zombie);
        return zombie;
    }

    List<Zombie> zombies() {
        return level.getEntitiesOfClass(Zombie.class);
    }

    InteractionResult use(ServerPlayer player, Item item, int count) {
        // Replaces whatever the main hand held with a fresh stack of count items, then uses it
        // once.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        return useAgain(player);
    }

    InteractionResult useAgain(ServerPlayer player) {
        // Uses whatever stack is in the main hand now, so calling this after use works on the same
        // stack and what is left of it.
        return player.gameModeHandler().useItem(player, level, player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
    }

    boolean awarded(ServerPlayer player, String path) {
        // The advancement is looked up under the mod's namespace, so path is a bare path such as
        // research/first_custom_kill.
        return player.getAdvancements().getOrStartProgress(server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath(FemaleZombieMod.MOD_ID, path))).isDone();
    }

    /** The chat lines the player was sent that contain the fragment, oldest first. */
    static List<String> chat(ServerPlayer player, String fragment) {
        return player.getChatMessages().stream().map(c -> c.getString()).filter(s -> s.contains(fragment)).toList();
    }

    static int data(ServerPlayer player, String key) {
        return player.getPersistentData().getInt(key);
    }

    static double flatDistance(ServerPlayer player, Zombie zombie) {
        // Ignores height: a zombie 3 blocks east and 4 south of the player is 5 away whatever its
        // Y.
        return Math.hypot(zombie.getX() - player.getX(), zombie.getZ() - player.getZ());
    }
}
