/*
 * Hands each player one achievement journal, tracked by a boolean flag in the player's persistent
 * data. giveIfNeeded does the grant and sets the flag. copyPersistentState carries the flag onto
 * the new player object when the player is cloned, so the grant is not repeated.
 */
package lorravan.achievement;

import lorravan.FemaleZombieMod;
import lorravan.item.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class AchievementJournal
{
    private static final String GIVEN_KEY = FemaleZombieMod.MOD_ID + ":achievement_journal_given";

    private AchievementJournal()
    {
    }

    public static void copyPersistentState(Player original, Player clone)
    {
        // An absent key reads as false, so only a set flag is copied.
        if (original.getPersistentData().getBoolean(GIVEN_KEY))
        {
            clone.getPersistentData().putBoolean(GIVEN_KEY, true);
        }
    }

    public static void giveIfNeeded(ServerPlayer player)
    {
        if (player.getPersistentData().getBoolean(GIVEN_KEY))
        {
            return;
        }

        ItemStack journal = new ItemStack(ModItems.ACHIEVEMENT_JOURNAL.get());
        boolean alreadyOwned = player.getInventory().contains(journal);
        // If the inventory has no room, addItem fails and the journal is dropped at the player
        // instead; a player who already holds one gets nothing new.
        if (!alreadyOwned && !player.addItem(journal))
        {
            player.drop(journal, false);
        }

        // Set on every path, so later calls return early even if the journal was dropped on the
        // ground.
        player.getPersistentData().putBoolean(GIVEN_KEY, true);
        player.sendSystemMessage(Component.literal(alreadyOwned
                        ? "Your Zombie Achievement Journal is ready. Right-click it to open your achievements."
                        : "You received a Zombie Achievement Journal! Right-click it to open your achievements.")
                .withStyle(ChatFormatting.DARK_GREEN));
    }
}
