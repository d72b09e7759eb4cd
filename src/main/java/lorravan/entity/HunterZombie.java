/*
 * A concrete zombie type that adds no behaviour and inherits its timed baby growth and saved
 * growth state from GrowingVariantZombie.
 */
package lorravan.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class HunterZombie extends GrowingVariantZombie {
    public HunterZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
