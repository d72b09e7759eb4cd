/*
 * Drives the achievement journal screen through a client joined to a fresh server. It checks what
 * the screen draws and how its buttons, key binding and advancement listener behave. Before each
 * test, join logs the player in and has them kill a runner zombie. frame renders the open screen
 * once into an image-backed GuiGraphics that records every drawString call with its position.
 * shown, at, cardTitle and detailTitle read texts from such frames. press finds a
 * JournalTextButton by its exact label and clicks its centre.
 */
package lorravan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import lorravan.FemaleZombieMod;
import lorravan.client.screen.AchievementJournalScreen;
import lorravan.client.screen.JournalTextButton;
import lorravan.entity.ModEntities;
import lorravan.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 21: the journal opens from the item and the J key and shows the player's advancements. */
class AchievementJournalScreenTest {
    /**
     * Set by join before each test; every helper reads the open screen from it.
     */
    private Minecraft minecraft;
    private ServerPlayer player;

    /** One drawn text and where its top left was. */
    private record Text(String text, int x, int y) { }

    @BeforeEach
    void join() {
        minecraft = Minecraft.init();
        minecraft.resizeWindow(1376, 736, 2.0); // 688 x 368 GUI units: the panel at scale 1, left 4, top 4
        MinecraftServer server = new MinecraftServer();
        player = server.login("Reader", 0.5, 64, 0.5);
        // Hit for 1000 by the player, so the zombie dies to the player before the client connects.
        ModEntities.RUNNER_ZOMBIE.get().spawn(player.serverLevel(), new BlockPos(2, 64, 2), MobSpawnType.NATURAL)
                .hurt(player.serverLevel().damageSources().playerAttack(player), 1000.0F); // research/first_custom_kill
        // Connecting after the kill means the client starts with that advancement already earned.
        minecraft.connect(player);
    }

    private List<Text> frame() {
        List<Text> texts = new ArrayList<>();
        // The override records each text with its top-left and still calls super, so the frame
        // draws as usual.
        GuiGraphics graphics = new GuiGraphics(minecraft, new BufferedImage(1376, 736, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                texts.add(new Text(text, x, y));
                return super.drawString(font, text, x, y, color, shadow);
            }
        };
        // Renders with the mouse at 0,0 and partial tick 0. Each call draws a fresh frame, so
        // texts reflect the screen's current state.
        minecraft.screen.render(graphics, 0, 0, 0.0F);
        return texts;
    }

    private List<String> shown() {
        return frame().stream().map(Text::text).toList();
    }

    private String at(int x, int y) {
        // Matches the exact top-left, not a range, and returns the first text drawn there, or null
        // if there is none.
        return frame().stream().filter(t -> t.x() == x && t.y() == y).map(Text::text).findFirst().orElse(null);
    }

    private String cardTitle(int row) {
        // Card titles sit 151 units right of the panel's left edge at 4, starting 59 units down
        // with rows 39 apart. Row 1 gives (155, 98).
        return at(4 + 122 + 29, 4 + 50 + 5 + row * 39);
    }

    private String detailTitle() {
        return at(4 + 388 + 24, 4 + 57 + 2);
    }

    private JournalTextButton button(String label) {
        // Compares the whole label text and throws if no such button is on the screen.
        return minecraft.screen.children().stream().filter(w -> w instanceof JournalTextButton b && b.getMessage().getString().equals(label))
                .map(w -> (JournalTextButton) w).findFirst().orElseThrow();
    }

    private void press(String label) {
        JournalTextButton b = button(label);
        // Clicks the centre in GUI units and fails, naming the label, if the click was not
        // handled.
        assertTrue(minecraft.click(b.getX() + b.getWidth() / 2.0, b.getY() + b.getHeight() / 2.0), label);
    }

    private void award(String path) {
        // Grants the criterion named done on the mod advancement at path.
        player.getAdvancements().award(player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath(FemaleZombieMod.MOD_ID, path)), "done");
    }

    private void openWithJ() {
        // The key press alone opens nothing; the screen appears on the next tick, so this must
        // start with no screen open.
        minecraft.pressKey(InputConstants.KEY_J);
        assertNull(minecraft.screen);
        minecraft.tick();
        assertTrue(minecraft.screen instanceof AchievementJournalScreen);
    }

    @Test
    void rightClickingTheJournalAndPressingJEachOpenTheJournal() {
        // The player logged in by join starts with the journal in the main hand.
        assertTrue(minecraft.player.getMainHandItem().is(ModItems.ACHIEVEMENT_JOURNAL.get()));
        Minecraft.ItemUse use = minecraft.useItem(InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.SUCCESS, use.client().getResult());
        assertTrue(minecraft.screen instanceof AchievementJournalScreen);
        List<String> overview = shown();
        assertTrue(overview.containsAll(List.of("CHAPTERS", "OVERVIEW", "Mutation Research", "Zombie Arsenal", "Relics & Armor",
                "Apocalypse Survival", "Mastery", "CHAPTER OPEN", "List 1 / 1  ·  6 entries", "Chapter progress", "0 / 1")), overview.toString());

        minecraft.setScreen(null);
        openWithJ();
        assertTrue(shown().contains("List 1 / 1  ·  6 entries"));
        // The open journal must be the client advancements' listener.
        assertSame(minecraft.screen, minecraft.getConnection().getAdvancements().getListener());
    }

    @Test
    void chaptersFilterAndTheListPagesSelectsAndShowsDetailPages() {
        openWithJ();
        press("Mutation Research");
        List<String> research = shown();
        assertFalse(button("Mutation Research").active);
        // 28 entries on five list pages means six cards per page, with four on the last. Only
        // join's kill is counted, so 1 / 28.
        assertTrue(research.containsAll(List.of("MUTATION RESEARCH", "List 1 / 5  ·  28 entries", "1 / 28", "AVAILABLE", "LOCKED")), research.toString());
        assertFalse(research.contains("CHAPTER OPEN"));
        assertFalse(button("< List").active);
        // Writes the current frame to target/journal.png; nothing is asserted on the image.
        minecraft.saveScreenshot(Path.of("target/journal.png"));

        // The first card starts selected, so its title is also the detail title.
        assertEquals(cardTitle(0), detailTitle());
        String second = cardTitle(1);
        // x 226 lies inside the card column and y 103 is 10 units into row 1, so this selects the
        // second card.
        assertTrue(minecraft.click(4 + 122 + 100, 4 + 50 + 39 + 10));
        assertEquals(second, detailTitle());

        press("List >");
        press("List >");
        press("List >");
        press("List >");
        List<String> last = shown();
        assertTrue(last.containsAll(List.of("List 5 / 5  ·  28 entries", "COMPLETE")), last.toString());
        assertFalse(button("List >").active);
        // Turning the list page selects that page's first card again.
        assertEquals(cardTitle(0), detailTitle());
        // The one finished entry sorts last: the fourth card of the last page.
        assertTrue(minecraft.click(4 + 122 + 100, 4 + 50 + 3 * 39 + 10));
        assertEquals(cardTitle(3), detailTitle());

        // Each entry's detail spans three pages, starting on the letter page with < Page disabled.
        assertTrue(shown().containsAll(List.of("ACHIEVEMENT LETTER", "Achievement page 1 of 3")));
        assertFalse(button("< Page").active);
        press("Page >");
        assertTrue(shown().containsAll(List.of("OBJECTIVE", "Achievement page 2 of 3")));
        press("Page >");
        List<String> tracking = shown();
        assertTrue(tracking.containsAll(List.of("TRACKING", "Achievement page 3 of 3", "Chapter: Mutation Research", "Status: COMPLETE",
                "Advancement:", "female_zombie_mod:research/first_custom_kill")), tracking.toString()); // wrapped to the panel
        assertFalse(button("Page >").active);

        press("Apocalypse Survival");
        // outbreak (the login), daylight_kill and noise (the player's hit, by day)
        assertTrue(shown().containsAll(List.of("APOCALYPSE SURVIVAL", "List 1 / 5  ·  28 entries", "3 / 28")));
        // Mastery fits its five entries on one list page, and none is earned yet.
        press("Mastery");
        assertTrue(shown().containsAll(List.of("List 1 / 1  ·  5 entries", "0 / 5")));
    }

    @Test
    void refreshAdvancementsAndCloseButtons() {
        openWithJ();
        AchievementJournalScreen journal = (AchievementJournalScreen) minecraft.screen;
        press("Mutation Research");
        // Progress that came while the client's advancements held another listener shows after Refresh.
        minecraft.getConnection().getAdvancements().setListener(null);
        // With the listener cleared, this award does not reach the journal. The count stays at 1 /
        // 28 after a tick until Refresh rereads it as 2 / 28.
        award("research/kills_100");
        minecraft.tick();
        assertTrue(shown().contains("1 / 28"));
        press("Refresh");
        assertTrue(shown().containsAll(List.of("List 1 / 5  ·  28 entries", "2 / 28")));

        // The advancements screen opens over the journal and takes the listener. Closing it hands
        // both the screen and the listener back to the journal.
        press("Advancements");
        AdvancementsScreen advancements = (AdvancementsScreen) minecraft.screen;
        assertSame(journal, advancements.getLastScreen());
        assertSame(advancements, minecraft.getConnection().getAdvancements().getListener());
        advancements.onClose();
        assertSame(journal, minecraft.screen);
        assertSame(journal, minecraft.getConnection().getAdvancements().getListener());
        // With the journal listening again, this award shows as 3 / 28 without Refresh.
        award("research/kills_1000");
        assertTrue(shown().containsAll(List.of("MUTATION RESEARCH", "3 / 28")));

        // Close leaves neither a screen nor an advancement listener.
        press("Close");
        assertNull(minecraft.screen);
        assertNull(minecraft.getConnection().getAdvancements().getListener());
    }
}
