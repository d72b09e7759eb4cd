/*
 * Armor piece whose rank selects its material, its display rarity and its texture path.
 */
package lorravan.item;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class ZombieArmorItem extends ItemArmor {
    private final int rank;
    private final EnumRarity rarity;

    public ZombieArmorItem(int rank, EntityEquipmentSlot slot) {
        // rank indexes RANK_MATERIALS, so it must be a valid index there; rarity is common for
        // ranks 0 and 1, uncommon for 2 to 4, rare for 5 to 7 and epic from 8 up.
        super(ModArmorMaterials.RANK_MATERIALS.get(rank), 0, slot);
        this.rank = rank;
        this.rarity = rank >= 8 ? EnumRarity.EPIC : rank >= 5 ? EnumRarity.RARE : rank >= 2 ? EnumRarity.UNCOMMON : EnumRarity.COMMON;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return rarity;
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        // LEGS uses layer 2 and every other slot layer 1; rank 3 in the chest slot gives
        // zombie_rank_3_layer_1.png.
        return "female_zombie_mod:textures/models/armor/zombie_rank_" + rank + "_layer_" + (slot == EntityEquipmentSlot.LEGS ? 2 : 1) + ".png";
    }
}
