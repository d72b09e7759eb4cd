/*
 * Item whose rarity is fixed when it is built and returned by func_77613_e for every stack.
 */
package lorravan.item;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Item with a single fixed display rarity.
 */
public class RarityItem extends Item {
    private final EnumRarity rarity;

    public RarityItem(EnumRarity rarity) {
        this.rarity = rarity;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return rarity;
    }
}
