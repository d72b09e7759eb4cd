// Stand-in for Minecraft 1.21.1 (not the game): a crafting table opened by a player: the 3x3 grid the
// player lays stacks in, matched against the server's recipes when the player takes the result.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class CraftingMenu {
    private final ServerPlayer player;
    /** The grid, slot = row * 3 + column. */
    public final Container craftSlots = new Container() {
        private final List<ItemStack> stacks = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));

        @Override public int getContainerSize() { return stacks.size(); }
        @Override public ItemStack getItem(int slot) { return stacks.get(slot); }
        @Override public void setItem(int slot, ItemStack stack) { stacks.set(slot, stack); }
    };

    public CraftingMenu(ServerPlayer player) {
        this.player = player;
    }

    /**
     * The player takes the result of the first loaded recipe the grid matches: ItemCraftedEvent is
     * posted with the result and the grid, one of each stack in the grid is used up and the player
     * gets the result (dropped if the inventory is full). No match gives nothing and leaves the grid.
     */
    public ItemStack takeResult() {
        for (RecipeHolder<?> holder : player.server.getRecipeManager().getRecipes()) {
            CraftingRecipe recipe = holder.value();
            if (!recipe.matches(craftSlots)) continue;
            ItemStack result = recipe.getResultItem(null);
            NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result, craftSlots));
            for (int slot = 0; slot < craftSlots.getContainerSize(); slot++) {
                craftSlots.getItem(slot).shrink(1);
                if (craftSlots.getItem(slot).isEmpty()) craftSlots.setItem(slot, ItemStack.EMPTY);
            }
            ItemStack taken = result.copy();
            if (!player.getInventory().add(result)) player.drop(result, false);
            return taken;
        }
        return ItemStack.EMPTY;
    }
}
