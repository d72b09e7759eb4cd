/*
 * A FemaleZombie whose clamped variant id sets its base health, speed, damage and armor from
 * GenerationVariantData's female tables, with an optional baby-to-adult timer. finalizeSpawn
 * applies that profile with a full heal; otherwise the first server tick applies it, which also
 * covers entities loaded from save. The growth counter advances on the server and is saved, so
 * loading resumes the countdown.
 */
package lorravan.entity;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class FemaleVariantZombie extends FemaleZombie {
    private static final String LEGACY_TIMED_BABY_TAG = "FemaleVariantBreedingBaby";
    private static final String GROWTH_TICKS_TAG = "FemaleVariantGrowthTicks";
    /**
     * 24,000 ticks, which is twenty minutes at 20 ticks per second.
     */
    private static final int GROW_UP_TICKS = 20 * 60 * 20;

    private final int variantId;
    /**
     * False until applyProfile runs; readAdditionalSaveData resets it so that a loaded entity gets
     * its profile applied again.
     */
    private boolean profileApplied;
    private boolean timedBaby;
    private int growthTicks;

    public FemaleVariantZombie(EntityType<? extends Zombie> type, Level level, int variantId) {
        super(type, level);
        this.variantId = Math.max(0, Math.min(GenerationVariantData.FEMALE_TYPE_COUNT - 1, variantId));
    }

    public int getVariantId() {
        return variantId;
    }

    /**
     * Must be called to use the timer: a baby made by setBaby alone is not counted by tick. The
     * counter restarts at 0.
     */
    public void startAsTimedBaby() {
        this.timedBaby = true;
        this.growthTicks = 0;
        setBaby(true);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level,
                                        DifficultyInstance difficulty,
                                        MobSpawnType spawnType,
                                        SpawnGroupData data) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, data);
        applyProfile(true);
        return result;
    }

    @Override
    public void tick() {
        // Server only, and done before super.tick, so this tick already uses the variant's
        // attributes.
        if (!this.level().isClientSide && !this.profileApplied) {
            applyProfile(false);
        }
        super.tick();
        // The counter only advances while the entity is still a baby; reaching 24,000 makes it an
        // adult and clears the timer state.
        if (!this.level().isClientSide && timedBaby && isBaby()) {
            growthTicks++;
            if (growthTicks >= GROW_UP_TICKS) {
                setBaby(false);
                timedBaby = false;
                growthTicks = 0;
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
        this.profileApplied = false;
        this.timedBaby = tag.getBoolean(LEGACY_TIMED_BABY_TAG);
        this.growthTicks = tag.getInt(GROWTH_TICKS_TAG);
        // Restores the baby flag when the saved timer says baby but the loaded entity is not one.
        if (this.timedBaby && !isBaby()) {
            setBaby(true);
        }
    }

    private void applyProfile(boolean heal) {
        setBase(Attributes.MAX_HEALTH, GenerationVariantData.femaleHealth(variantId));
        setBase(Attributes.MOVEMENT_SPEED, GenerationVariantData.femaleSpeed(variantId));
        setBase(Attributes.ATTACK_DAMAGE, GenerationVariantData.femaleDamage(variantId));
        setBase(Attributes.ARMOR, GenerationVariantData.femaleArmor(variantId));
        profileApplied = true;
        // A fresh spawn gets full health; a re-apply keeps current health and trims it only when
        // it is above the new maximum, so 40 against a max of 34 becomes 34.
        if (heal) {
            setHealth(getMaxHealth());
        } else if (getHealth() > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
    }

    private void setBase(Holder<Attribute> attribute, double value) {
        AttributeInstance instance = getAttribute(attribute);
        // Skips any attribute the entity lacks instead of failing.
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }
}
