// Stand-in for Minecraft 1.21.1 (not the game): a mob with a target, a jump control and persistence.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private final JumpControl jumpControl = new JumpControl();
    private LivingEntity target;
    private boolean persistenceRequired;
    private int jumps;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public JumpControl getJumpControl() { return jumpControl; }
    /** How often this mob has jumped (stand-in: there is no movement to show it). */
    public int getJumpCount() { return jumps; }

    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void setPersistenceRequired() { this.persistenceRequired = true; }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                        SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }

    /** The game's basic rule: spawners always, otherwise a solid block below. */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level, MobSpawnType spawnType,
                                             BlockPos pos, net.minecraft.util.RandomSource random) {
        return spawnType == MobSpawnType.SPAWNER || !level.getLevel().getBlockState(pos.below()).isAir();
    }

    @Override
    public void tick() {
        super.tick();
        if (jumpControl.wantsToJump()) jumps++;
        jumpControl.tick();
        if (target != null && !target.isAlive()) target = null;
    }

    /** The mob strikes an entity with its attack damage. */
    public boolean doHurtTarget(Entity entity) {
        return entity.hurt(level.damageSources().mobAttack(this), (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
    }
}
