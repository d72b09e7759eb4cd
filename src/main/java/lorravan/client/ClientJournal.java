package lorravan.client;

import lorravan.client.screen.AchievementJournalScreen;

import net.minecraft.client.Minecraft;

/**
 * Client-only: opens the achievement journal screen. The journal item calls this from its
 * client-side branch and ClientInputEvents for the J key.
 */
public final class ClientJournal {
    private ClientJournal() {
    }

    /**
     * Opens the journal on the client's advancements, with no parent screen. Does nothing while
     * the client has no player.
     */
    public static void openAchievementJournal() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            minecraft.setScreen(new AchievementJournalScreen(minecraft.player.connection.getAdvancements(), null));
        }
    }
}
