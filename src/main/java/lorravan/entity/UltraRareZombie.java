/*
 * Gives an ultra-rare zombie fixed stats and on-hit effects chosen by its variant number, read
 * from UltraRareVariantData. applyProfile writes seven attribute base values and heals the zombie
 * to full at spawn. readAdditionalSaveData clears profileApplied, so a loaded zombie gets the
 * stats again on its first server tick, keeping its current health unless that is above the new
 * maximum. applyAttackTrait maps the variant's lineage family and secondary family to effects
 * through applyFamilyTrait.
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

public class UltraRareZombie extends GrowingVariantZombie {
    /**
     * Row index into the variant tables; the constructor keeps it within 0..COUNT-1.
     */
    private final int variantId;
    /**
     * Whether the variant's base values have been written since spawn or since the last load.
     */
    private boolean profileApplied;

    public UltraRareZombie(EntityType<? extends Zombie> type, Level level, int variantId) {
        super(type, level);
        // Clamps out-of-range ids instead of failing: -3 becomes 0, and COUNT + 5 becomes COUNT -
        // 1.
        this.variantId = Math.max(0, Math.min(UltraRareVariantData.COUNT - 1, variantId));
    }

    public int getVariantId() {
        return variantId;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData data) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, data);
        // Runs after super.finalizeSpawn, so the variant values are the last base values written
        // at spawn, and heals to the new maximum.
        applyProfile(true);
        return result;
    }

    @Override
    public void tick() {
        // Only the server applies the profile, and only until the flag is set, so this costs one
        // call after spawn or load.
        if (!this.level().isClientSide && !this.profileApplied) {
            applyProfile(false);
        }
        super.tick();
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Forces tick to write the variant values again for an entity restored from saved data.
        this.profileApplied = false;
    }

    private void applyProfile(boolean heal) {
        // Max health is written first, so the health checks at the end of this method compare
        // against the new maximum.
        setBase(Attributes.MAX_HEALTH, UltraRareVariantData.maxHealth(this.variantId));
        setBase(Attributes.MOVEMENT_SPEED, UltraRareVariantData.movementSpeed(this.variantId));
        setBase(Attributes.ATTACK_DAMAGE, UltraRareVariantData.attackDamage(this.variantId));
        setBase(Attributes.FOLLOW_RANGE, UltraRareVariantData.followRange(this.variantId));
        setBase(Attributes.ARMOR, UltraRareVariantData.armor(this.variantId));
        setBase(Attributes.KNOCKBACK_RESISTANCE, UltraRareVariantData.knockbackResistance(this.variantId));
        setBase(Attributes.ATTACK_KNOCKBACK, UltraRareVariantData.attackKnockback(this.variantId));
        this.profileApplied = true;
        if (heal) {
            this.setHealth(this.getMaxHealth());
        } else if (this.getHealth() > this.getMaxHealth()) {
            this.setHealth(this.getMaxHealth());
        }
    }

    /**
     * Attributes the entity does not have are skipped without any error.
     */
    private void setBase(Holder<Attribute> attribute, double value) {
        AttributeInstance instance = this.getAttribute(attribute);
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }

    public void applyAttackTrait(LivingEntity target) {
        applyFamilyTrait(target, UltraRareVariantData.lineageFamily(UltraRareVariantData.lineageId(this.variantId)), true);
        int secondary = UltraRareVariantData.secondaryFamily(this.variantId);
        // The secondary family is applied only when it differs from the lineage family, so the
        // same effect is not applied twice.
        if (secondary != UltraRareVariantData.lineageFamily(UltraRareVariantData.lineageId(this.variantId))) {
            applyFamilyTrait(target, secondary, false);
        }
    }

    private void applyFamilyTrait(LivingEntity target, int family, boolean primary) {
        // The primary trait is stronger: amplifier 2 (level III) for 180 ticks, against amplifier
        // 1 for 100 ticks for the secondary.
        int amp = primary ? 2 : 1;
        int duration = primary ? 180 : 100;
        switch (family) {
            case 0 -> target.igniteForSeconds(primary ? 8.0F : 4.0F);
            case 1 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, amp));
            case 2 -> target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration, amp));
            // Family 3 halves the duration and fixes the amplifier at 1: 90 ticks as primary, 50
            // as secondary.
            case 3 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration / 2, 1));
            case 4 -> target.addEffect(new MobEffectInstance(MobEffects.POISON, duration, amp));
            // Families 5 and 6 act on this zombie, not on the target.
            case 5 -> this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, duration, amp));
            case 6 -> this.heal(primary ? 7.0F : 3.0F);
            case 7 -> {
                target.addEffect(new MobEffectInstance(MobEffects.HUNGER, duration, amp));
                // The weakness is one level below the hunger, never below 0: amplifier 1 as
                // primary, 0 as secondary.
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration / 2, Math.max(0, amp - 1)));
            }
            case 8 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration / 2, amp));
            case 9 -> target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, duration, amp));
            // Family numbers without a case do nothing.
            default -> {
            }
        }
    }
}
