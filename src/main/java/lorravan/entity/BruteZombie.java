/*
 * No behavior of its own; the constructor only passes the type and level to GrowingVariantZombie.
 */
package lorravan.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class BruteZombie extends GrowingVariantZombie {
    public BruteZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
