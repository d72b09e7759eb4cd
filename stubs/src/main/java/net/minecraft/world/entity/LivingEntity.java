// Stand-in for Minecraft 1.21.1 (not the game): an entity with health, attributes, effects and
// equipment; damage and death post NeoForge's events as the game does.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        supplier.attributes().forEach(attribute -> attributes.put(attribute, supplier.createInstance(attribute)));
        this.health = getMaxHealth();
    }

    /** The entity's instance of the attribute, or null when its type has no such attribute. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        if (instance == null) throw new IllegalArgumentException("No attribute " + attribute.value().getDescriptionId());
        return instance.getValue();
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }

    public void heal(float amount) {
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && !isDeadOrDying(); }

    public boolean isBaby() { return false; }

    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance current = effects.get(instance.getEffect());
        if (current == null) {
            effects.put(instance.getEffect(), instance);
            return true;
        }
        // No MobEffectEvent is posted and no effect is refused, unlike the game; a weaker effect
        // is dropped rather than kept hidden under the stronger one.
        return current.update(instance);
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    /**
     * Damage as NeoForge runs it: LivingIncomingDamageEvent (cancellable),
     * health lowered, LivingDamageEvent.Post with the damage dealt, then death at zero health.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level.isClientSide || isDeadOrDying() || isRemoved()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        // No armor, absorption, effects or hurt cooldown lower or block the amount here, and
        // LivingDamageEvent.Pre is not posted; in the game, a hit within the invulnerability
        // window deals only its excess over the last one.
        float dealt = Math.max(0.0F, incoming.getAmount());
        setHealth(getHealth() - dealt);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, dealt));
        if (isDeadOrDying()) die(source);
        return dealt > 0.0F;
    }

    /** Death as the game runs it: LivingDeathEvent (cancellable), then the drops and LivingDropsEvent. */
    public void die(DamageSource source) {
        if (dead || isRemoved()) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            if (getHealth() <= 0.0F) setHealth(1.0F);
            return;
        }
        dead = true;
        List<ItemEntity> drops = new ArrayList<>();
        dropEquipment(drops);
        LivingDropsEvent event = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
        if (!event.isCanceled()) {
            event.getDrops().forEach(level::addFreshEntity);
        }
        onDeathRemoved();
    }

    /** Equipment is dropped by players; mobs keep theirs unless a subclass says otherwise. */
    protected void dropEquipment(List<ItemEntity> drops) {
    }

    /** What happens to the body: mobs are removed; players stay until they respawn. */
    protected void onDeathRemoved() {
        discard();
    }

    @Override
    public void tick() {
        super.tick();
        // Effects only count down here; their actions, such as poison damage, never run, unlike
        // the game.
        effects.values().removeIf(effect -> !effect.tick());
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        CompoundTag bases = new CompoundTag();
        // Only base values are saved, keyed by description id; the game writes a list of entries
        // keyed by registry id that also hold modifiers.
        attributes.forEach((attribute, instance) -> bases.putDouble(attribute.value().getDescriptionId(), instance.getBaseValue()));
        tag.put("Attributes", bases);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        CompoundTag bases = tag.getCompound("Attributes");
        attributes.forEach((attribute, instance) -> {
            String key = attribute.value().getDescriptionId();
            if (bases.contains(key)) instance.setBaseValue(bases.getDouble(key));
        });
        // The game stores health as written; it is not capped to the maximum here.
        this.health = tag.getFloat("Health");
    }
}
