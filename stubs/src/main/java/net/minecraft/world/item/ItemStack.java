// Stand-in for Minecraft 1.21.1 (not the game): a count of one item.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return isEmpty() ? null : item; }
    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { setCount(count - amount); }

    public boolean is(Item other) { return !isEmpty() && item == other; }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }
    public Rarity getRarity() { return isEmpty() ? Rarity.COMMON : item.getRarity(); }
    public Component getHoverName() { return isEmpty() ? Component.translatable("block.minecraft.air") : item.getName(this); }

    /** The main-hand attack damage the item's modifiers add. */
    public float getAttackDamageBonus() {
        return isEmpty() ? 0.0F : (float) item.getDefaultAttributeModifiers().sum(Attributes.ATTACK_DAMAGE, EquipmentSlotGroup.MAINHAND);
    }

    /** Right-click on a block face with this stack: the item's own use on that block. */
    public InteractionResult useOn(UseOnContext context) {
        return isEmpty() ? InteractionResult.PASS : item.useOn(context);
    }

    /**
     * The tooltip the game shows for this stack: its name, then ItemTooltipEvent lets mods add lines.
     * The player is the one looking (none while the game builds its search index).
     */
    public List<Component> getTooltipLines(Player player) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    @Override public String toString() { return getCount() + " " + item; }
}
