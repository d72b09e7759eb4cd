/*
 * Turns a zombie that a player right-clicks with a serum into a stronger zombie, and adds on-hit
 * effects for the special zombie kinds. onEntityInteract works out which serum is held. It then
 * asks createGenericMutation or createStrainMutation for the replacement, and transform moves
 * position, name, persistence, gear and health ratio onto it before discarding the original. The
 * generic serum climbs a ladder: a plain zombie becomes a special or mutation zombie, a special
 * becomes ultra-unique, and an ultra-unique becomes ultra or sometimes a female variant. A female
 * strain serum instead pairs the zombie's lineage id with the strain to pick an ultra-rare zombie.
 */
package lorravan.event;

import lorravan.achievement.AchievementTracker;
import lorravan.entity.BruteZombie;
import lorravan.entity.FemaleVariantZombie;
import lorravan.entity.FemaleZombie;
import lorravan.entity.GenerationVariantData;
import lorravan.entity.HunterZombie;
import lorravan.entity.ModEntities;
import lorravan.entity.MutationVariantData;
import lorravan.entity.MutationZombie;
import lorravan.entity.PlagueZombie;
import lorravan.entity.RunnerZombie;
import lorravan.entity.UltraRareVariantData;
import lorravan.entity.UltraRareZombie;
import lorravan.entity.UltraUniqueZombie;
import lorravan.entity.UltraZombie;
import lorravan.item.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class ZombieMutationEvents {
    /**
     * Probability, per generic-serum use on an ultra-unique zombie, of branching to a random
     * female variant instead of an ultra zombie; nextDouble() below 0.10 succeeds, so about one
     * use in ten.
     */
    private static final double FEMALE_MUTATION_CHANCE = 0.10;

    private ZombieMutationEvents() {
    }

    /**
     * Acts only on zombies targeted with the generic serum or one of the female strain serums; any
     * other item leaves the event untouched, so normal interaction proceeds.
     */
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Zombie zombie)) {
            return;
        }

        ItemStack held = event.getItemStack();
        boolean genericSerum = held.is(ModItems.MUTATION_SERUM.get());
        int femaleLine = getFemaleStrainId(held);
        if (!genericSerum && femaleLine < 0) {
            return;
        }

        // Cancelled on both client and server before any validation, so the usual entity
        // interaction never runs, even when the mutation is later refused on the server.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide()));

        // The client stops after reporting success; all entity creation, item use and messages
        // happen only on the server.
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Baby zombies are refused before any replacement is built, and the serum is not consumed.
        if (zombie.isBaby()) {
            event.getEntity().displayClientMessage(Component.translatable("message.female_zombie_mod.mutation_baby"), true);
            return;
        }

        // A null result means the helper has already sent the player the reason, so the method
        // returns without using the serum.
        Zombie result = genericSerum
            ? createGenericMutation(level, zombie, event)
            : createStrainMutation(level, zombie, femaleLine, event);
        if (result == null) {
            return;
        }

        transform(level, zombie, result);
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Serum id 0 is recorded for the generic serum and 1 + strain index for strain serums;
            // e.g. strain index 2 records 3, so the two never collide.
            AchievementTracker.recordMutation(serverPlayer, result);
            AchievementTracker.recordSerumUse(serverPlayer, genericSerum ? 0 : 1 + femaleLine);
        }
        // Creative players keep the serum; otherwise exactly one item is taken from the held
        // stack, and only after a successful transform.
        if (!event.getEntity().getAbilities().instabuild) {
            held.shrink(1);
        }
        event.getEntity().displayClientMessage(Component.translatable("message.female_zombie_mod.mutation_success", result.getDisplayName()), true);
    }

    private static Zombie createGenericMutation(ServerLevel level, Zombie zombie, PlayerInteractEvent.EntityInteract event) {
        // Exact class comparison, so only vanilla zombies take this branch; any subclass,
        // including the mod's own kinds, falls through to the checks below.
        if (zombie.getClass() == Zombie.class) {
            return createSpecial(level, level.random.nextInt(GenerationVariantData.SPECIAL_COUNT));
        }

        int specialId = getSpecialId(zombie);
        if (specialId >= 0) {
            // Each special id has two ultra-unique children, id*2 and id*2+1, with equal chance;
            // e.g. special 5 becomes ultra-unique 10 or 11.
            int childId = specialId * 2 + level.random.nextInt(2);
            return new UltraUniqueZombie(ModEntities.ULTRA_UNIQUE_ZOMBIES.get(childId).get(), level, childId);
        }

        if (zombie instanceof UltraUniqueZombie ultraUniqueZombie) {
            // The female branch is rolled first; only when it misses is the ultra child picked,
            // using the same two-children numbering from the ultra-unique variant id.
            if (level.random.nextDouble() < FEMALE_MUTATION_CHANCE) {
                int femaleId = level.random.nextInt(GenerationVariantData.FEMALE_TYPE_COUNT);
                return new FemaleVariantZombie(ModEntities.FEMALE_VARIANT_ZOMBIES.get(femaleId).get(), level, femaleId);
            }
            int childId = ultraUniqueZombie.getVariantId() * 2 + level.random.nextInt(2);
            return new UltraZombie(ModEntities.ULTRA_ZOMBIES.get(childId).get(), level, childId);
        }

        // The remaining kinds cannot advance with the generic serum; each gets its own message and
        // a null result.
        if (zombie instanceof UltraZombie) {
            event.getEntity().displayClientMessage(Component.translatable("message.female_zombie_mod.mutation_needs_strain"), true);
            return null;
        }

        if (zombie instanceof UltraRareZombie) {
            event.getEntity().displayClientMessage(Component.translatable("message.female_zombie_mod.mutation_terminal"), true);
            return null;
        }

        if (zombie instanceof FemaleZombie) {
            event.getEntity().displayClientMessage(Component.translatable("message.female_zombie_mod.mutation_female_source"), true);
            return null;
        }

        event.getEntity().displayClientMessage(Component.translatable("message.female_zombie_mod.mutation_invalid"), true);
        return null;
    }

    private static Zombie createStrainMutation(ServerLevel level, Zombie zombie, int femaleLineId, PlayerInteractEvent.EntityInteract event) {
        // Only specials, mutation, ultra-unique and ultra zombies have a lineage; everything else,
        // ultra-rare zombies included, is refused with a message.
        int lineageId = getLineageId(zombie);
        if (lineageId < 0) {
            if (zombie instanceof UltraRareZombie) {
                event.getEntity().displayClientMessage(Component.translatable("message.female_zombie_mod.mutation_terminal"), true);
            } else {
                event.getEntity().displayClientMessage(Component.translatable("message.female_zombie_mod.strain_invalid"), true);
            }
            return null;
        }

        // The lineage id and the strain index together select one ultra-rare variant through
        // UltraRareVariantData.idForPair.
        int ultraRareId = UltraRareVariantData.idForPair(lineageId, femaleLineId);
        return new UltraRareZombie(ModEntities.ULTRA_RARE_ZOMBIES.get(ultraRareId).get(), level, ultraRareId);
    }

    private static void transform(ServerLevel level, Zombie oldZombie, Zombie newZombie) {
        // Health carries over as a fraction of max health, and a max health of zero counts as
        // full; e.g. 10 of 20 health onto a zombie with 40 max gives 20.
        float oldHealthRatio = oldZombie.getMaxHealth() <= 0.0F ? 1.0F : oldZombie.getHealth() / oldZombie.getMaxHealth();
        // Takes the same position and facing as the zombie being replaced.
        newZombie.moveTo(oldZombie.getX(), oldZombie.getY(), oldZombie.getZ(), oldZombie.getYRot(), oldZombie.getXRot());
        // Runs before the equipment copy, so the old zombie's non-empty slots override any gear
        // rolled here. Slots empty on the old zombie keep the rolled gear. Adult group data, so no
        // baby or jockey is rolled for the converted adult.
        newZombie.finalizeSpawn(level, level.getCurrentDifficultyAt(oldZombie.blockPosition()), MobSpawnType.CONVERSION,
            new Zombie.ZombieGroupData(false, false));

        // Custom name and its visibility carry over only when the old zombie had one; otherwise
        // the new zombie keeps its default name.
        if (oldZombie.hasCustomName()) {
            newZombie.setCustomName(oldZombie.getCustomName());
            newZombie.setCustomNameVisible(oldZombie.isCustomNameVisible());
        }
        // Persistence is only ever added, never cleared, so a persistent zombie stays
        // non-despawning after the change.
        if (oldZombie.isPersistenceRequired()) {
            newZombie.setPersistenceRequired();
        }

        copyEquipment(oldZombie, newZombie, EquipmentSlot.MAINHAND);
        copyEquipment(oldZombie, newZombie, EquipmentSlot.OFFHAND);
        copyEquipment(oldZombie, newZombie, EquipmentSlot.HEAD);
        copyEquipment(oldZombie, newZombie, EquipmentSlot.CHEST);
        copyEquipment(oldZombie, newZombie, EquipmentSlot.LEGS);
        copyEquipment(oldZombie, newZombie, EquipmentSlot.FEET);

        // Clamped between 1 and the new max, so the replacement is never added at zero health;
        // e.g. a ratio of 0.01 on a zombie with 20 max gives 0.2, raised to 1.
        newZombie.setHealth(Math.max(1.0F, Math.min(newZombie.getMaxHealth(), newZombie.getMaxHealth() * oldHealthRatio)));
        level.addFreshEntity(newZombie);
        // Effects are centred on the old zombie at about mid-height, and the sound pitch varies
        // between 0.78 and 1.0.
        level.sendParticles(ParticleTypes.WITCH, oldZombie.getX(), oldZombie.getY() + oldZombie.getBbHeight() * 0.55, oldZombie.getZ(),
            34, 0.55, 0.75, 0.55, 0.08);
        level.sendParticles(ParticleTypes.PORTAL, oldZombie.getX(), oldZombie.getY() + oldZombie.getBbHeight() * 0.55, oldZombie.getZ(),
            24, 0.45, 0.60, 0.45, 0.14);
        level.playSound(null, oldZombie.blockPosition(), SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.HOSTILE,
            1.0F, 0.78F + level.random.nextFloat() * 0.22F);

        // The old zombie is discarded last, after its position, size and gear have been read;
        // being discarded rather than killed, it produces no death drops.
        oldZombie.discard();
    }

    private static void copyEquipment(Zombie oldZombie, Zombie newZombie, EquipmentSlot slot) {
        ItemStack stack = oldZombie.getItemBySlot(slot);
        if (!stack.isEmpty()) {
            // Copied, so the new zombie does not share an ItemStack object with the discarded one.
            newZombie.setItemSlot(slot, stack.copy());
        }
    }

    /**
     * Returns the index of the first female strain serum the stack matches, which is the strain id
     * used for pairing and achievements; returns -1 when none match.
     */
    private static int getFemaleStrainId(ItemStack stack) {
        for (int i = 0; i < ModItems.FEMALE_STRAIN_SERUMS.size(); i++) {
            if (stack.is(ModItems.FEMALE_STRAIN_SERUMS.get(i).get())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds one id space from three ranges: special ids as they are, ultra-unique ids shifted by
     * 104 and ultra ids shifted by 312. For example, ultra-unique 10 gives 114 and ultra 21 gives
     * 333. Out-of-range variant ids give -1.
     */
    private static int getLineageId(Zombie zombie) {
        int specialId = getSpecialId(zombie);
        if (specialId >= 0) {
            return specialId;
        }

        if (zombie instanceof UltraUniqueZombie ultraUniqueZombie) {
            int id = ultraUniqueZombie.getVariantId();
            if (id >= 0 && id < GenerationVariantData.ULTRA_UNIQUE_COUNT) {
                return 104 + id;
            }
        }

        if (zombie instanceof UltraZombie ultraZombie) {
            int id = ultraZombie.getVariantId();
            if (id >= 0 && id < GenerationVariantData.ULTRA_COUNT) {
                return 312 + id;
            }
        }

        return -1;
    }

    private static Zombie createSpecial(ServerLevel level, int specialId) {
        // Clamped to 0..103. Ids 0 to 3 are the four fixed special kinds, and 4 upward map to
        // mutation variant id - 4; e.g. 10 gives mutation 6.
        int id = Math.max(0, Math.min(103, specialId));
        if (id == 0) {
            return new RunnerZombie(ModEntities.RUNNER_ZOMBIE.get(), level);
        }
        if (id == 1) {
            return new BruteZombie(ModEntities.BRUTE_ZOMBIE.get(), level);
        }
        if (id == 2) {
            return new HunterZombie(ModEntities.HUNTER_ZOMBIE.get(), level);
        }
        if (id == 3) {
            return new PlagueZombie(ModEntities.PLAGUE_ZOMBIE.get(), level);
        }

        int mutationId = id - 4;
        return new MutationZombie(ModEntities.MUTATION_ZOMBIES.get(mutationId).get(), level, mutationId);
    }

    /**
     * Inverse of createSpecial's numbering: the four fixed kinds return 0 to 3, and a mutation
     * zombie returns 4 plus its variant id, or -1 when that id is outside
     * MutationVariantData.COUNT.
     */
    private static int getSpecialId(Zombie zombie) {
        if (zombie instanceof RunnerZombie) {
            return 0;
        }
        if (zombie instanceof BruteZombie) {
            return 1;
        }
        if (zombie instanceof HunterZombie) {
            return 2;
        }
        if (zombie instanceof PlagueZombie) {
            return 3;
        }
        if (zombie instanceof MutationZombie mutationZombie) {
            int mutationId = mutationZombie.getVariantId();
            if (mutationId >= 0 && mutationId < MutationVariantData.COUNT) {
                return 4 + mutationId;
            }
        }
        return -1;
    }

    /**
     * Runs after damage is applied; zero damage, or a source with no zombie entity behind it, does
     * nothing. Only the first matching kind in the chain applies its effect.
     */
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        if (event.getNewDamage() <= 0.0F || !(event.getSource().getEntity() instanceof Zombie attacker)) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (attacker instanceof PlagueZombie) {
            // Durations are in ticks, all at level I: poison 80 (4 seconds) and weakness 120 (6
            // seconds), while the hunter's slowness lasts 50.
            target.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 0));
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 0));
        } else if (attacker instanceof HunterZombie) {
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 50, 0));
        } else if (attacker instanceof MutationZombie mutationZombie) {
            mutationZombie.applyAttackTrait(target);
        } else if (attacker instanceof UltraUniqueZombie ultraUniqueZombie) {
            ultraUniqueZombie.applyAttackTrait(target);
        } else if (attacker instanceof UltraZombie ultraZombie) {
            ultraZombie.applyAttackTrait(target);
        } else if (attacker instanceof UltraRareZombie ultraRareZombie) {
            ultraRareZombie.applyAttackTrait(target);
        }
    }
}
