/*
 * Gives an ultra zombie fixed stats and on-hit effects chosen by its variant number, read from
 * GenerationVariantData. applyProfile writes seven attribute base values and heals the zombie to
 * full at spawn. readAdditionalSaveData clears profileApplied, so a loaded zombie gets the stats
 * again on its first server tick, keeping its current health unless that is above the new maximum.
 * applyAttackTrait applies one fixed effect for the variant's family.
 */
package lorravan.entity;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class UltraZombie extends GrowingVariantZombie {
    /**
     * Row index into the ultra tables, within 0..ULTRA_COUNT-1.
     */
    private final int variantId;
    private boolean profileApplied;

    public UltraZombie(EntityType<? extends Zombie> type, Level level, int variantId) {
        super(type, level);
        // A negative id maps to variant 0, and an id past the end maps to the last variant.
        this.variantId = Math.max(0, Math.min(GenerationVariantData.ULTRA_COUNT - 1, variantId));
    }

    public int getVariantId() {
        return variantId;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData data) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, data);
        // Applied after super.finalizeSpawn, with a heal to full health at the new maximum.
        applyProfile(true);
        return result;
    }

    @Override
    public void tick() {
        // Only on the server, and only until the profile is applied after spawn or load.
        if (!this.level().isClientSide && !this.profileApplied) {
            applyProfile(false);
        }
        super.tick();
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Clearing the flag makes tick rewrite the base values for a restored entity.
        this.profileApplied = false;
    }

    private void applyProfile(boolean heal) {
        // Max health is set before the health checks at the end of this method, so they see the
        // new maximum.
        setBase(Attributes.MAX_HEALTH, GenerationVariantData.ultraHealth(this.variantId));
        setBase(Attributes.MOVEMENT_SPEED, GenerationVariantData.ultraSpeed(this.variantId));
        setBase(Attributes.ATTACK_DAMAGE, GenerationVariantData.ultraDamage(this.variantId));
        setBase(Attributes.FOLLOW_RANGE, GenerationVariantData.ultraFollowRange(this.variantId));
        setBase(Attributes.ARMOR, GenerationVariantData.ultraArmor(this.variantId));
        setBase(Attributes.KNOCKBACK_RESISTANCE, GenerationVariantData.ultraKnockbackResistance(this.variantId));
        setBase(Attributes.ATTACK_KNOCKBACK, GenerationVariantData.ultraAttackKnockback(this.variantId));
        this.profileApplied = true;
        if (heal) {
            this.setHealth(this.getMaxHealth());
        } else if (this.getHealth() > this.getMaxHealth()) {
            this.setHealth(this.getMaxHealth());
        }
    }

    /**
     * A missing attribute is ignored rather than raising an error.
     */
    private void setBase(Holder<Attribute> attribute, double value) {
        AttributeInstance instance = this.getAttribute(attribute);
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }

    /**
     * Durations are in ticks (20 per second) and amplifiers start at 0, so 150 ticks at amplifier
     * 2 is 7.5 seconds of level III.
     */
    public void applyAttackTrait(LivingEntity target) {
        int family = GenerationVariantData.ultraFamily(this.variantId);
        switch (family) {
            case 0 -> target.igniteForSeconds(6.0F);
            case 1 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 150, 2));
            case 2 -> target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 1));
            // Families 3 and 8 both slow: 3 gives 60 ticks at level I, 8 gives 90 ticks at level
            // II.
            case 3 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 0));
            case 4 -> target.addEffect(new MobEffectInstance(MobEffects.POISON, 150, 2));
            // Families 5 and 6 act on this zombie instead of the target.
            case 5 -> this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 130, 2));
            case 6 -> this.heal(5.0F);
            case 7 -> {
                target.addEffect(new MobEffectInstance(MobEffects.HUNGER, 180, 2));
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 1));
            }
            case 8 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 90, 1));
            case 9 -> target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 150, 1));
            // Family numbers without a case add no effect.
            default -> {
            }
        }
    }
}
