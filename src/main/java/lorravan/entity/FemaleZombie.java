package lorravan.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

/**
 * Adds no behaviour over Zombie; it is a distinct type for the renderer and for
 * FemaleVariantZombie.
 */
public class FemaleZombie extends Zombie {
    public FemaleZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
