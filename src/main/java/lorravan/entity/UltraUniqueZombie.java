/*
 * Gives an ultra-unique zombie fixed stats and on-hit effects chosen by its variant number, read
 * from GenerationVariantData. applyProfile writes seven attribute base values and heals the zombie
 * to full at spawn. readAdditionalSaveData clears profileApplied, so a loaded zombie gets the
 * stats again on its first server tick, keeping its current health unless that is above the new
 * maximum. applyAttackTrait passes the variant's family to applyFamilyTrait at stage 1, and stage
 * scales each effect's strength and length.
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

public class UltraUniqueZombie extends GrowingVariantZombie {
    /**
     * Row index into the ultra-unique tables, within 0..ULTRA_UNIQUE_COUNT-1.
     */
    private final int variantId;
    private boolean profileApplied;

    public UltraUniqueZombie(EntityType<? extends Zombie> type, Level level, int variantId) {
        super(type, level);
        // Out-of-range ids are clamped to the nearest end of the table.
        this.variantId = Math.max(0, Math.min(GenerationVariantData.ULTRA_UNIQUE_COUNT - 1, variantId));
    }

    public int getVariantId() {
        return variantId;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData data) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, data);
        // Heals to the new maximum only here, at spawn.
        applyProfile(true);
        return result;
    }

    @Override
    public void tick() {
        // The server reapplies the profile once after spawn or load, and the client never does.
        if (!this.level().isClientSide && !this.profileApplied) {
            applyProfile(false);
        }
        super.tick();
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Makes the next server tick write the table values again after loading.
        this.profileApplied = false;
    }

    private void applyProfile(boolean heal) {
        // Max health is written first, so the health checks at the end of this method use the new
        // maximum.
        setBase(Attributes.MAX_HEALTH, GenerationVariantData.ultraUniqueHealth(this.variantId));
        setBase(Attributes.MOVEMENT_SPEED, GenerationVariantData.ultraUniqueSpeed(this.variantId));
        setBase(Attributes.ATTACK_DAMAGE, GenerationVariantData.ultraUniqueDamage(this.variantId));
        setBase(Attributes.FOLLOW_RANGE, GenerationVariantData.ultraUniqueFollowRange(this.variantId));
        setBase(Attributes.ARMOR, GenerationVariantData.ultraUniqueArmor(this.variantId));
        setBase(Attributes.KNOCKBACK_RESISTANCE, GenerationVariantData.ultraUniqueKnockbackResistance(this.variantId));
        setBase(Attributes.ATTACK_KNOCKBACK, GenerationVariantData.ultraUniqueAttackKnockback(this.variantId));
        this.profileApplied = true;
        if (heal) {
            this.setHealth(this.getMaxHealth());
        } else if (this.getHealth() > this.getMaxHealth()) {
            this.setHealth(this.getMaxHealth());
        }
    }

    /**
     * Skips any attribute this entity lacks.
     */
    private void setBase(Holder<Attribute> attribute, double value) {
        AttributeInstance instance = this.getAttribute(attribute);
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }

    public void applyAttackTrait(LivingEntity target) {
        // Stage 1 gives, for example: fire for 4 seconds, slowness for 110 ticks at amplifier 1,
        // or a heal of 3.5.
        applyFamilyTrait(target, GenerationVariantData.ultraUniqueFamily(this.variantId), 1);
    }

    /**
     * Each duration grows with stage, for example 90 + stage * 20 ticks, and most amplifiers equal
     * stage or stage - 1; family 8 keeps amplifier 0.
     */
    protected void applyFamilyTrait(LivingEntity target, int family, int stage) {
        switch (family) {
            case 0 -> target.igniteForSeconds(3.0F + stage);
            case 1 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 90 + stage * 20, stage));
            case 2 -> target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100 + stage * 20, stage - 1));
            case 4 -> target.addEffect(new MobEffectInstance(MobEffects.POISON, 90 + stage * 20, stage));
            // Families 5 and 6 buff or heal this zombie rather than the target.
            case 5 -> this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 70 + stage * 20, stage));
            case 6 -> this.heal(2.0F + stage * 1.5F);
            case 7 -> {
                target.addEffect(new MobEffectInstance(MobEffects.HUNGER, 120 + stage * 20, stage));
                // The weakness is one level below the hunger and runs 50 ticks shorter.
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 70 + stage * 20, stage - 1));
            }
            case 8 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 45 + stage * 15, 0));
            case 9 -> target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 80 + stage * 25, stage - 1));
            // Families without a case, such as 3, add no effect.
            default -> {
            }
        }
    }
}
