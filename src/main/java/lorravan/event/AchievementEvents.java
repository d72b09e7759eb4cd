/*
 * Turns NeoForge player and entity events into server-side achievement tracking. Login sets up
 * tracking and the journal, and cloning copies achievement, journal and apocalypse state onto the
 * new player entity. A tick handler samples the inventory and the apocalypse phase at fixed
 * intervals, while pickups, crafts and zombie kills by players are recorded as they happen.
 */
package lorravan.event;

import lorravan.achievement.AchievementJournal;
import lorravan.achievement.AchievementTracker;
import lorravan.apocalypse.ApocalypseProgression;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class AchievementEvents {
    private AchievementEvents() {
    }

    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Non-server player entities are ignored, so tracking runs only for server players.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        AchievementTracker.initializePlayer(player);
        AchievementJournal.giveIfNeeded(player);
    }

    public static void onClone(PlayerEvent.Clone event) {
        // Unlike the other handlers, there is no ServerPlayer check here; state goes from the
        // original entity to the new one.
        AchievementTracker.copyPersistentProgress(event.getOriginal(), event.getEntity());
        AchievementJournal.copyPersistentState(event.getOriginal(), event.getEntity());
        ApocalypseEvents.copyRespawnState(event.getOriginal(), event.getEntity());
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // At 20 ticks per second this runs every two seconds, at ticks 40, 80, 120 and so on.
        if (player.tickCount % 40 == 0) {
            AchievementTracker.scanInventory(player);
        }
        // Every 200 ticks the phase of the player's current level is recorded; at tick 200 both
        // checks fire in the same tick.
        if (player.tickCount % 200 == 0) {
            AchievementTracker.recordPhase(player, ApocalypseProgression.phase(player.serverLevel()));
        }
    }

    public static void onItemPickup(ItemEntityPickupEvent.Post event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            // Pickups pass false and crafts below pass true, so the tracker can tell the two
            // sources apart.
            AchievementTracker.recordItem(player, event.getOriginalStack(), false);
        }
    }

    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            AchievementTracker.recordItem(player, event.getCrafting(), true);
        }
    }

    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }
        // The kill counts only when the damage source's causing entity is a server player.
        if (event.getSource().getEntity() instanceof ServerPlayer player) {
            AchievementTracker.recordCustomKill(player, zombie);
        }
    }
}
