// Stand-in for Minecraft 1.21.1 (not the game): the game's advancements screen. While open it is the
// listener of the client's advancements: one tab per root, the selected tab's advancements drawn
// as icons (green when done). Closing returns to the screen it was opened from.
package net.minecraft.client.gui.screens.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Takes no mouse clicks of its own, so clicking a tab never changes the selected tab, unlike the
 * game, and it adds none of the game's widgets, such as its Done button.
 */
public class AdvancementsScreen extends Screen implements ClientAdvancements.Listener {
    private final ClientAdvancements advancements;
    private final Screen lastScreen;
    private final Map<ResourceLocation, AdvancementNode> tabs = new LinkedHashMap<>();
    private final Map<ResourceLocation, AdvancementNode> nodes = new LinkedHashMap<>();
    private final Map<ResourceLocation, AdvancementProgress> progress = new LinkedHashMap<>();
    private AdvancementNode selectedTab;

    public AdvancementsScreen(ClientAdvancements advancements, Screen lastScreen) {
        super(Component.literal("Advancements"));
        this.advancements = advancements;
        this.lastScreen = lastScreen;
    }

    public Screen getLastScreen() { return lastScreen; }

    @Override
    protected void init() {
        tabs.clear();
        nodes.clear();
        progress.clear();
        selectedTab = null;
        // Attaching replays the tree, the progress and the selected tab into this screen.
        advancements.setListener(this);
        if (selectedTab == null && !tabs.isEmpty()) {
            advancements.setSelectedTab(tabs.values().iterator().next().holder(), true);
        }
    }

    @Override
    public void removed() {
        // The game also sends the server a packet saying the advancements screen was closed; this
        // stub only detaches the listener.
        advancements.setListener(null);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int left = (width - 252) / 2;
        int top = (height - 140) / 2;
        graphics.fill(left, top, left + 252, top + 140, 0xFFC6C6C6);
        graphics.fill(left + 9, top + 18, left + 243, top + 131, 0xFF2B2B2B);
        graphics.drawString(font, title, left + 8, top + 6, 0xFF404040, false);
        int tabX = left;
        for (AdvancementNode tab : tabs.values()) {
            boolean chosen = tab == selectedTab;
            graphics.fill(tabX, top - 24, tabX + 26, top, chosen ? 0xFFC6C6C6 : 0xFF8B8B8B);
            int iconX = tabX + 5;
            tab.advancement().display().ifPresent(display -> graphics.renderItem(display.getIcon(), iconX, top - 20));
            tabX += 28;
        }
        if (selectedTab == null) {
            graphics.drawCenteredString(font, Component.literal("There doesn't seem to be anything here... :("), width / 2, top + 70, 0xFFFFFFFF);
            return;
        }
        int x = left + 14;
        int y = top + 22;
        for (AdvancementNode node : nodes.values()) {
            if (node.root() != selectedTab || node.advancement().display().isEmpty()) continue;
            AdvancementProgress value = progress.get(node.holder().id());
            graphics.fill(x, y, x + 22, y + 22, value != null && value.isDone() ? 0xFF3FA33F : 0xFF6F6F6F);
            graphics.renderItem(node.advancement().display().get().getIcon(), x + 3, y + 3);
            x += 26;
            if (x + 22 > left + 240) {
                x = left + 14;
                y += 26;
                if (y + 22 > top + 130) break;
            }
        }
    }

    @Override
    public void onAddAdvancementRoot(AdvancementNode advancement) {
        if (advancement.advancement().display().isPresent()) {
            tabs.put(advancement.holder().id(), advancement);
            nodes.put(advancement.holder().id(), advancement);
        }
    }

    @Override
    public void onAddAdvancementTask(AdvancementNode advancement) {
        // The game adds the task to its root's tab only when the task has a display; this stub
        // records every task.
        nodes.put(advancement.holder().id(), advancement);
    }

    @Override
    public void onAdvancementsCleared() {
        tabs.clear();
        nodes.clear();
        progress.clear();
        selectedTab = null;
    }

    @Override
    public void onUpdateAdvancementProgress(AdvancementNode advancement, AdvancementProgress advancementProgress) {
        progress.put(advancement.holder().id(), advancementProgress);
    }

    @Override
    public void onSelectedTabChanged(AdvancementHolder advancement) {
        selectedTab = advancement == null ? null : tabs.get(advancement.id());
    }
}
