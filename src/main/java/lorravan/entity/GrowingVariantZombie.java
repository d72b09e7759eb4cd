/*
 * Keeps a zombie as a baby for a fixed number of server ticks, then turns it into an adult.
 * startAsTimedBaby sets the flag and resets the counter. tick counts up while the zombie is still
 * a baby and clears both fields at the limit. Both fields go into the entity's save tag and are
 * read back from it, so growth carries on after a reload.
 */
package lorravan.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

/**
 * Zombie that can start out as a timed baby and grows up after a fixed number of server ticks.
 * The baby state and growth progress are kept in the entity's save data.
 */
public abstract class GrowingVariantZombie extends Zombie {
    private static final String LEGACY_TIMED_BABY_TAG = "FemaleZombieBreedingBaby";
    private static final String GROWTH_TICKS_TAG = "FemaleZombieGrowthTicks";
    private static final int GROW_UP_TICKS = 24000;

    private boolean timedBaby;
    private int growthTicks;

    protected GrowingVariantZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public void startAsTimedBaby() {
        this.timedBaby = true;
        this.growthTicks = 0;
        this.setBaby(true);
    }

    @Override
    public void tick() {
        super.tick();
        // Counting only on the server keeps the timer in one place. If something else makes the
        // entity an adult first, the counter stops but timedBaby stays set.
        if (!this.level().isClientSide && this.timedBaby && this.isBaby()) {
            this.growthTicks++;
            // At 24000 ticks and 20 ticks per second, growing up takes 1200 seconds of loaded
            // time, or 20 minutes.
            if (this.growthTicks >= GROW_UP_TICKS) {
                this.setBaby(false);
                this.timedBaby = false;
                this.growthTicks = 0;
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean(LEGACY_TIMED_BABY_TAG, this.timedBaby);
        tag.putInt(GROWTH_TICKS_TAG, this.growthTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.timedBaby = tag.getBoolean(LEGACY_TIMED_BABY_TAG);
        this.growthTicks = tag.getInt(GROWTH_TICKS_TAG);
        // This runs after the superclass has read the stored baby state, so a saved timed baby is
        // forced back to baby even if that state says adult.
        if (this.timedBaby && !this.isBaby()) {
            this.setBaby(true);
        }
    }
}
