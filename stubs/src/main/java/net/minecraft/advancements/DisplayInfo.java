// Stand-in for Minecraft 1.21.1 (not the game): how an advancement is shown.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's class, holds no frame, background, flags or position.
 */
public class DisplayInfo {
    private final ItemStack icon;
    private final Component title;
    private final Component description;

    public DisplayInfo(ItemStack icon, Component title, Component description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public ItemStack getIcon() { return icon; }
    public Component getTitle() { return title; }
    public Component getDescription() { return description; }
}
