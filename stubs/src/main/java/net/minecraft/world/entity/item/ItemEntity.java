// Stand-in for Minecraft 1.21.1 (not the game): a stack lying in the level; a player touching it
// picks it up, posting ItemEntityPickupEvent.Post.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = EntityType.Builder.<ItemEntity>of((type, level) -> new ItemEntity(level, 0, 0, 0, ItemStack.EMPTY), MobCategory.MISC)
            .sized(0.25F, 0.25F).build("item");

    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(TYPE, level);
        setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() { return item; }

    public void playerTouch(Player player) {
        // Unlike the game, there is no pickup delay, owner check or ItemEntityPickupEvent.Pre
        // before the pickup.
        if (level.isClientSide || isRemoved() || item.isEmpty()) return;
        ItemStack original = item.copy();
        if (player.getInventory().add(item) || item.getCount() < original.getCount()) {
            NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Post(player, original));
            if (item.isEmpty()) discard();
        }
    }

    /**
     * Saves nothing, while the game stores the stack.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
}
