// Stand-in for Minecraft 1.21.1 (not the game): the zombie, with its baby state, its default
// attributes, its burning in daylight under open sky and its one-in-twenty baby spawns.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Zombie extends Monster {
    private boolean baby;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.FOLLOW_RANGE, 35.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ARMOR, 2.0)
                .add(Attributes.ATTACK_KNOCKBACK)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.SPAWN_REINFORCEMENTS_CHANCE);
    }

    @Override public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }

    /** Without group data a zombie spawns as a baby one time in twenty; group data decides otherwise. */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                        SpawnGroupData spawnGroupData) {
        if (spawnGroupData == null) spawnGroupData = new ZombieGroupData(random.nextFloat() < 0.05F, true);
        if (spawnGroupData instanceof ZombieGroupData group && group.isBaby) setBaby(true);
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    /** Whether the zombies of a group spawn as babies; there are no chickens here, so no jockeys. */
    public static class ZombieGroupData implements SpawnGroupData {
        public final boolean isBaby;

        public ZombieGroupData(boolean isBaby, boolean canSpawnJockey) {
            this.isBaby = isBaby;
        }
    }

    @Override
    public float getBbHeight() { return baby ? super.getBbHeight() * 0.5F : super.getBbHeight(); }

    @Override
    public void tick() {
        // Adults burn for 8 seconds while in daylight under open sky.
        if (!level.isClientSide && isAlive() && !baby && level.isDay() && level.canSeeSky(blockPosition().above())) {
            igniteForSeconds(8.0F);
        }
        super.tick();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("IsBaby", baby);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        baby = tag.getBoolean("IsBaby");
    }
}
