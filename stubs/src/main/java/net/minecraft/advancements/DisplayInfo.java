// Stand-in for Minecraft 1.21.1 (not the game): how an advancement is shown.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class DisplayInfo {
    private final ItemStack icon;
    private final Component title;
    private final Component description;
    private final Optional<ResourceLocation> background;
    private final AdvancementType type;
    private final boolean showToast;
    private final boolean announceChat;
    private final boolean hidden;

    public DisplayInfo(ItemStack icon, Component title, Component description, Optional<ResourceLocation> background,
                       AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.background = background;
        this.type = type;
        this.showToast = showToast;
        this.announceChat = announceChat;
        this.hidden = hidden;
    }

    public ItemStack getIcon() { return icon; }
    public Component getTitle() { return title; }
    public Component getDescription() { return description; }
    public Optional<ResourceLocation> getBackground() { return background; }
    public AdvancementType getType() { return type; }
    public boolean shouldShowToast() { return showToast; }
    public boolean shouldAnnounceChat() { return announceChat; }
    public boolean isHidden() { return hidden; }
}
