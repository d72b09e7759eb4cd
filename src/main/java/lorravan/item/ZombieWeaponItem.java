/*
 * A sword item whose tier, rarity and attack stats are passed in for each weapon.
 */
package lorravan.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class ZombieWeaponItem extends SwordItem {
    public ZombieWeaponItem(Tier tier, float attackDamageBonus, float attackSpeed, Rarity rarity) {
        // Stacks to one, with durability equal to the tier's uses.
        super(tier, new Item.Properties()
                .stacksTo(1)
                .durability(tier.getUses())
                .rarity(rarity)
                .attributes(SwordItem.createAttributes(tier, attackDamageBonus, attackSpeed)));
    }
}
