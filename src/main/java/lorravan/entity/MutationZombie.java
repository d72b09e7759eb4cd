/*
 * A zombie whose stats and on-hit effect come from one of the 100 MutationVariantData entries,
 * fixed at construction. Attribute bases are written once per loaded lifetime: finalizeSpawn
 * applies them and heals to full, while tick applies them on the server whenever profileApplied is
 * still false, as after reading save data. applyAttackTrait maps the variant's family and slot to
 * effects on a target or on the zombie itself.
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

public class MutationZombie extends GrowingVariantZombie {
    /**
     * Clamped to 0..99 so every MutationVariantData lookup stays in range.
     */
    private final int variantId;
    /**
     * False after construction or load and true once the attribute bases are written;
     * readAdditionalSaveData resets it so stats are rewritten.
     */
    private boolean profileApplied;

    public MutationZombie(EntityType<? extends Zombie> type, Level level, int variantId) {
        super(type, level);
        this.variantId = Math.max(0, Math.min(MutationVariantData.COUNT - 1, variantId));
    }

    public int getVariantId() { return variantId; }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
        // The parent's spawn setup runs first, so the variant bases are written afterwards and the
        // heal uses the new maximum.
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
        applyVariantProfile(true);
        return result;
    }

    @Override
    public void tick() {
        // Client copies skip this; on the server it covers entities that never went through
        // finalizeSpawn, keeping their current health and only trimming it to the new maximum.
        if (!this.level().isClientSide && !this.profileApplied) applyVariantProfile(false);
        super.tick();
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // The variant id is defined by the entity type; the profile is reapplied on the next server tick
        // so loaded entities get the current stats.
        profileApplied = false;
    }

    /**
     * MAX_HEALTH is set before any setHealth call because setHealth clamps to the current maximum;
     * with healToFull false, a zombie at 30 health whose maximum becomes 25 is cut to 25, while
     * one below the maximum keeps its health.
     */
    private void applyVariantProfile(boolean healToFull) {
        setBase(Attributes.MAX_HEALTH, MutationVariantData.maxHealth(variantId));
        setBase(Attributes.MOVEMENT_SPEED, MutationVariantData.movementSpeed(variantId));
        setBase(Attributes.ATTACK_DAMAGE, MutationVariantData.attackDamage(variantId));
        setBase(Attributes.FOLLOW_RANGE, MutationVariantData.followRange(variantId));
        setBase(Attributes.ARMOR, MutationVariantData.armor(variantId));
        setBase(Attributes.KNOCKBACK_RESISTANCE, MutationVariantData.knockbackResistance(variantId));
        setBase(Attributes.ATTACK_KNOCKBACK, MutationVariantData.attackKnockback(variantId));
        profileApplied = true;
        if (healToFull) this.setHealth(this.getMaxHealth());
        else if (this.getHealth() > this.getMaxHealth()) this.setHealth(this.getMaxHealth());
    }

    /**
     * Skips without error any attribute this entity has no instance for.
     */
    private void setBase(Holder<Attribute> attribute, double value) {
        AttributeInstance instance = this.getAttribute(attribute);
        if (instance != null) instance.setBaseValue(value);
    }

    /**
     * Families 3 and 8 have no trait and fall to the default. Durations are in ticks; for example,
     * family 1 slot 7 applies slowness for 50 + 35 = 85 ticks at amplifier 1, while slots below 7
     * use amplifier 0.
     */
    public void applyAttackTrait(LivingEntity target) {
        int family = MutationVariantData.family(variantId);
        int slot = MutationVariantData.slot(variantId);
        switch (family) {
            case 0 -> target.igniteForSeconds(2.0F + slot * 0.2F);
            case 1 -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 50 + slot * 5, slot >= 7 ? 1 : 0));
            case 2 -> target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 70 + slot * 6, slot >= 8 ? 1 : 0));
            case 4 -> target.addEffect(new MobEffectInstance(MobEffects.POISON, 55 + slot * 5, slot >= 8 ? 1 : 0));
            case 5 -> {
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 25 + slot * 3, 0));
                this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 35 + slot * 2, 0));
            }
            // Heals the zombie itself rather than affecting the target, from 0.75 at slot 0 up to
            // 2.1 at slot 9.
            case 6 -> this.heal(0.75F + slot * 0.15F);
            case 7 -> {
                target.addEffect(new MobEffectInstance(MobEffects.HUNGER, 80 + slot * 5, 0));
                if (slot >= 5) target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 45, 0));
            }
            // Slots 6..9 apply darkness, slots 0..5 blindness.
            case 9 -> target.addEffect(new MobEffectInstance(slot >= 6 ? MobEffects.DARKNESS : MobEffects.BLINDNESS, 35 + slot * 4, 0));
            default -> { }
        }
    }
}
