/*
 * Another zombie type that adds nothing beyond GrowingVariantZombie, taking its entity type and
 * level.
 */
package lorravan.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class RunnerZombie extends GrowingVariantZombie {
    public RunnerZombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
}
