/*
 * Layers survival pressures onto players and steers zombie behaviour, all on the server side. A
 * once-per-second server tick announces phase changes and starts a horde on qualifying nights.
 * Per-player ticks drain and refill stamina and thirst and advance infection. Damage, block and
 * item events raise noise, infect or cure. All per-player state lives in each player's persistent
 * data under the string keys, so the static handlers share it without fields. markNoise writes
 * noise that zombie ticks read through activeNoiseRadius to choose targets, and infection set on a
 * zombie hit is advanced by tickInfection and cleared by an antidote or a golden apple.
 */
package lorravan.event;

import lorravan.achievement.AchievementTracker;
import lorravan.apocalypse.ApocalypseProgression;
import lorravan.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Holds only static handlers that take NeoForge event objects and keep no state of their own;
 * everything persists in entity data.
 */
public final class ApocalypseEvents {
    /**
     * Persistent-data keys shared by the handlers below; each handler reads and writes state only
     * through these.
     */
    private static final String LAST_HORDE_DAY = "female_zombie_mod:last_horde_day";
    private static final String LAST_PHASE = "female_zombie_mod:last_phase";
    private static final String NOISE_UNTIL = "female_zombie_mod:noise_until";
    private static final String NOISE_RADIUS = "female_zombie_mod:noise_radius";
    private static final String INFECTION_TICKS = "female_zombie_mod:infection_ticks";
    private static final String THIRST = "female_zombie_mod:thirst";
    private static final String STAMINA = "female_zombie_mod:stamina";
    private static final String SURVIVAL_INIT = "female_zombie_mod:survival_init";

    /**
     * Thirst falls by 1 per second at rest, so a full 1000 lasts about 1000 seconds. The readouts
     * divide these caps by 10 to show a percentage.
     */
    private static final int MAX_THIRST = 1_000;
    private static final int MAX_STAMINA = 1_000;
    /**
     * This is 7200 ticks, or six minutes at 20 ticks per second, because tickInfection adds one
     * per player tick.
     */
    private static final int INFECTION_DURATION = 20 * 60 * 6;

    /**
     * Not instantiable; every member is static.
     */
    private ApocalypseEvents() {
    }

    /**
     * Carrying the last horde day and phase over to the respawned player stops the same night's
     * horde from firing again and stops the phase from being re-announced. Only these two keys are
     * copied here.
     */
    public static void copyRespawnState(Player original, Player clone) {
        if (original.getPersistentData().contains(LAST_HORDE_DAY)) {
            clone.getPersistentData().putLong(LAST_HORDE_DAY, original.getPersistentData().getLong(LAST_HORDE_DAY));
        }
        if (original.getPersistentData().contains(LAST_PHASE)) {
            clone.getPersistentData().putInt(LAST_PHASE, original.getPersistentData().getInt(LAST_PHASE));
        }
    }

    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs once every 20 server ticks, that is once per second.
        if (event.getServer().getTickCount() % 20 != 0) {
            return;
        }

        for (ServerLevel level : event.getServer().getAllLevels()) {
            // Hordes and phase announcements apply only to players in the overworld.
            if (!ServerLevel.OVERWORLD.equals(level.dimension())) {
                continue;
            }

            long day = ApocalypseProgression.day(level);
            // floorMod keeps the time of day in 0..23999 even if the raw day time is negative.
            long daytime = Math.floorMod(level.getDayTime(), 24000L);
            int phase = ApocalypseProgression.phase(level);

            for (ServerPlayer player : level.players()) {
                // The announcement runs before the creative/spectator skip, so those players still
                // see phase changes but never get hordes.
                announcePhase(player, phase, day);
                if (player.isCreative() || player.isSpectator()) {
                    continue;
                }

                // Every tenth day, once per player during the night window
                if (day > 0L && day % ApocalypseProgression.HORDE_INTERVAL_DAYS == 0L && daytime >= 13_000L && daytime <= 19_000L
                        && player.getPersistentData().getLong(LAST_HORDE_DAY) != day) {
                    // The day is stored before spawning, so later one-second checks inside the
                    // same 6000-tick window, about 300 of them, fail the != day test and the horde
                    // fires only once per player.
                    player.getPersistentData().putLong(LAST_HORDE_DAY, day);
                    startHorde(level, player, phase, day);
                }
            }
        }
    }

    private static void announcePhase(ServerPlayer player, int phase, long day) {
        // Defaults to -1 when the key is absent, so the first check announces unless the phase
        // itself is -1.
        int previous = player.getPersistentData().contains(LAST_PHASE) ? player.getPersistentData().getInt(LAST_PHASE) : -1;
        if (previous == phase) {
            return;
        }

        player.getPersistentData().putInt(LAST_PHASE, phase);
        player.sendSystemMessage(Component.literal("§4[APOCALYPSE] §fDay " + day + " — " + ApocalypseProgression.phaseName(phase) + " phase"));
        AchievementTracker.recordPhase(player, phase);
    }

    private static void startHorde(ServerLevel level, ServerPlayer player, int phase, long day) {
        int count = ApocalypseProgression.hordeSize(phase);
        // Zero clear time, 6000 ticks of weather, with rain and thunder both on, so the horde
        // arrives in a storm.
        level.setWeatherParameters(0, 6_000, true, true);
        player.sendSystemMessage(Component.literal("§4§lHORDE NIGHT §r§c— Day " + day + ". " + count + " infected are closing in."));
        AchievementTracker.recordHordeStart(player);
        level.playSound(null, player.blockPosition(), SoundEvents.ZOMBIE_AMBIENT, SoundSource.HOSTILE, 2.0F, 0.55F);

        for (int i = 0; i < count; i++) {
            Zombie zombie = ApocalypseProgression.createHordeZombie(level, phase, level.random);
            // A null zombie is skipped without retrying, so fewer than count zombies may spawn.
            if (zombie == null) {
                continue;
            }

            // Each zombie runs its own spawn search, so a horde is scattered around the player
            // instead of stacked on one spot.
            BlockPos pos = findHordeSpawn(level, player);
            zombie.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
            // finalizeSpawn runs before addFreshEntity so the zombie's spawn setup is applied
            // before it enters the world; the target is set so it heads for this player at once.
            zombie.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            zombie.setTarget(player);
            // This tag is written here but not read anywhere in this class.
            zombie.getPersistentData().putBoolean("female_zombie_mod:horde_spawn", true);
            level.addFreshEntity(zombie);
        }
    }

    /**
     * Tries 24 random points on a ring 22 to 41 blocks out. For example, angle 0 and distance 30
     * gives x+30, z+0. It then tries 8 compass directions at 12, 16, 20 and 24 blocks, which is 32
     * more points; a diagonal at 24 lies about 34 blocks away. If nothing passes, it returns the
     * player's own column unchecked.
     */
    private static BlockPos findHordeSpawn(ServerLevel level, ServerPlayer player) {
        // Random positions on a ring around the player first
        int tries = 24;
        for (int attempt = 0; attempt < tries; attempt++) {
            double angle = level.random.nextDouble() * Math.PI * 2.0D;
            int distance = 22 + level.random.nextInt(20);
            int x = player.getBlockX() + (int) Math.round(Math.cos(angle) * distance);
            int z = player.getBlockZ() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos pos = surfaceSpawnPos(level, x, z);
            if (isUsableHordeSpawn(level, pos)) {
                return pos;
            }
        }

        // Then fixed compass directions at growing distances
        int[][] directions = {
                {1, 0}, {-1, 0}, {0, 1}, {0, -1},
                {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
        };
        for (int distance = 12; distance <= 24; distance += 4) {
            for (int[] direction : directions) {
                int x = player.getBlockX() + direction[0] * distance;
                int z = player.getBlockZ() + direction[1] * distance;
                BlockPos pos = surfaceSpawnPos(level, x, z);
                if (isUsableHordeSpawn(level, pos)) {
                    return pos;
                }
            }
        }

        return surfaceSpawnPos(level, player.getBlockX(), player.getBlockZ());
    }

    private static BlockPos surfaceSpawnPos(ServerLevel level, int x, int z) {
        // The heightmap returns the first y above the top motion-blocking, non-leaf block, so the
        // position usually sits on the surface.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new BlockPos(x, y, z);
    }

    private static boolean isUsableHordeSpawn(ServerLevel level, BlockPos pos) {
        // Checks only that the spot is inside the world border and is air at foot level; head room
        // is not tested.
        return level.getWorldBorder().isWithinBounds(pos) && level.getBlockState(pos).isAir();
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ServerLevel level = player.serverLevel();
        // A missing key reads as false, so thirst and stamina start full the first time a player
        // ticks.
        if (!player.getPersistentData().getBoolean(SURVIVAL_INIT)) {
            player.getPersistentData().putBoolean(SURVIVAL_INIT, true);
            player.getPersistentData().putInt(THIRST, MAX_THIRST);
            player.getPersistentData().putInt(STAMINA, MAX_STAMINA);
        }

        // Initialization runs before this skip, so creative and spectator players get full bars
        // but nothing drains for them.
        if (player.isCreative() || player.isSpectator()) {
            return;
        }

        int stamina = player.getPersistentData().getInt(STAMINA);
        // Sprinting costs 4 per tick and rest restores 3, so full to empty takes 250 ticks (12.5
        // s) and empty to full takes 334 ticks. Each sprinting tick also refreshes an 18-block
        // noise for 30 ticks.
        if (player.isSprinting() && !player.getAbilities().flying) {
            stamina = Math.max(0, stamina - 4);
            markNoise(player, 18, 30);
        } else {
            stamina = Math.min(MAX_STAMINA, stamina + 3);
        }
        // At 30 or less, sprinting is forced off. It resumes only after stamina regenerates above
        // 30.
        if (stamina <= 30 && player.isSprinting()) {
            player.setSprinting(false);
        }
        player.getPersistentData().putInt(STAMINA, stamina);
        // Called on every tick the player stays at or below 30, not only when first crossing it.
        if (stamina <= 30) {
            AchievementTracker.recordExhausted(player);
        }
        if (player.getHealth() <= player.getMaxHealth() * 0.25F) {
            AchievementTracker.recordBloodScent(player);
        }

        // Thirst drops once per 20 ticks. The sprint test here sees any setSprinting(false) made
        // above, so a player who was just forced to stop pays 1, not 2.
        if (player.tickCount % 20 == 0) {
            int thirst = player.getPersistentData().getInt(THIRST);
            thirst = Math.max(0, thirst - (player.isSprinting() ? 2 : 1));
            player.getPersistentData().putInt(THIRST, thirst);
            if (thirst <= 180) {
                AchievementTracker.recordParched(player);
            }
            if (thirst == 0) {
                AchievementTracker.recordDehydrated(player);
            }

            if (thirst <= 180) {
                // Lasting 45 ticks and reapplied every 20 ticks keeps the effects unbroken.
                // Amplifier 1, that is Weakness II, applies at 60 or less.
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 45, thirst <= 60 ? 1 : 0, false, false));
                if (thirst <= 60) {
                    player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 45, 0, false, false));
                }
                // This sits inside the every-20-ticks block, so at zero thirst the player takes 1
                // damage every 80 ticks, once every 4 seconds.
                if (thirst == 0 && player.tickCount % 80 == 0) {
                    player.hurt(level.damageSources().starve(), 1.0F);
                }
            }
        }

        // Infection advances before the readout so the bar shows the count from this tick.
        tickInfection(player);

        // Action bar readout only while something is running low
        if (player.tickCount % 40 == 0) {
            int thirst = player.getPersistentData().getInt(THIRST);
            int infection = player.getPersistentData().getInt(INFECTION_TICKS);
            // Nothing follows the readout, so returning here only suppresses the action-bar
            // message when water is at least 40%, stamina at least 25% and there is no infection.
            if (thirst >= 400 && stamina >= 250 && infection <= 0) {
                return;
            }
            // For example, 3600 ticks gives 3600*100/7200 = 50. The min holds it at 100 because
            // infection keeps counting past the duration until cured.
            int infectionPercent = Math.min(100, infection * 100 / INFECTION_DURATION);
            player.displayClientMessage(Component.literal("§bWater " + thirst / 10 + "%  §eStamina " + stamina / 10 + "%"
                    + (infection > 0 ? "  §2Infection " + infectionPercent + "%" : "")), true);
        }
    }

    private static void tickInfection(ServerPlayer player) {
        int infection = player.getPersistentData().getInt(INFECTION_TICKS);
        // Zero means not infected. Creative and spectator players keep their count frozen.
        if (infection <= 0 || player.isCreative() || player.isSpectator()) {
            return;
        }

        infection++;
        player.getPersistentData().putInt(INFECTION_TICKS, infection);
        // The stage is 1 + infection*4/7200, capped at 4. Ticks 1..1799 give stage 1, 1800 gives
        // 2, 3600 gives 3 and 5400 (4.5 minutes) gives stage IV.
        int stage = Math.min(4, 1 + (infection * 4 / INFECTION_DURATION));
        if (stage >= 4) {
            AchievementTracker.recordStageIV(player);
        }
        // Effects last 80 ticks and are reapplied every 40, so they stack cumulatively by stage
        // and never lapse.
        if (player.tickCount % 40 == 0) {
            if (stage >= 1) {
                player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 80, 0, false, false));
            }
            if (stage >= 2) {
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 0, false, false));
            }
            if (stage >= 3) {
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 0, false, false));
            }
            if (stage >= 4) {
                player.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 0, false, false));
            }
            // Once the full duration has passed, the player takes 4 magic damage every 40 ticks
            // until cured, since the counter never stops on its own.
            if (infection >= INFECTION_DURATION) {
                player.hurt(player.serverLevel().damageSources().magic(), 4.0F);
            }
        }
    }

    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Any living entity hurt by a player makes that player loud: radius 30 for 50 ticks. Other
        // attackers are ignored.
        if (event.getSource().getEntity() instanceof ServerPlayer attacker) {
            markNoise(attacker, 30, 50);
        }
    }

    public static void onDamageTaken(LivingDamageEvent.Post event) {
        // A hit fully absorbed to zero damage never infects.
        if (event.getNewDamage() <= 0.0F) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player) || !player.isAlive()) {
            return;
        }

        // getEntity is the entity responsible for the damage, so only damage credited to a zombie
        // can infect.
        if (!(event.getSource().getEntity() instanceof Zombie)) {
            return;
        }

        int phase = ApocalypseProgression.phase(player.serverLevel());
        // Players who are already infected are not rolled again, so further bites do not reset
        // their progress.
        if (player.getPersistentData().getInt(INFECTION_TICKS) <= 0
                && player.getRandom().nextDouble() < ApocalypseProgression.infectionChance(phase)) {
            // Starting at 1 rather than 0 is what makes tickInfection treat the player as
            // infected.
            player.getPersistentData().putInt(INFECTION_TICKS, 1);
            AchievementTracker.recordInfected(player);
            player.sendSystemMessage(Component.literal("§2You were infected. Find or craft an Antidote before it reaches Stage IV."));
        }
    }

    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            // Breaking a block is the loudest action: radius 30 for 55 ticks.
            markNoise(player, 30, 55);
        }
    }

    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Placing a block is quieter: 18 blocks for 35 ticks, below the 30 that counts for the
            // noise achievement.
            markNoise(player, 18, 35);
        }
    }

    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (stack.is(ModItems.ANTIDOTE.get())) {
            // An uninfected player's antidote right-click is not cancelled, so the item's ordinary
            // use goes ahead.
            if (player.getPersistentData().getInt(INFECTION_TICKS) <= 0) {
                return;
            }
            // Cancelling with SUCCESS replaces the item's default use with the handling below.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            player.getPersistentData().putInt(INFECTION_TICKS, 0);
            AchievementTracker.recordAntidoteCure(player);
            // instabuild is the creative-mode flag; the stack is consumed only outside it.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            player.getCooldowns().addCooldown(ModItems.ANTIDOTE.get(), 40);
            player.sendSystemMessage(Component.literal("§aThe infection has been neutralized."));
            player.serverLevel().sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0D, player.getZ(), 18, 0.5D, 0.8D, 0.5D, 0.0D);
        } else if (stack.is(ModItems.FIELD_BANDAGE.get())) {
            // A player at full health does not use a bandage.
            if (player.getHealth() >= player.getMaxHealth()) {
                return;
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            // Heals 8 health, four hearts. The bandage also makes an 8-block noise for 15 ticks,
            // too quiet for the noise achievement.
            player.heal(8.0F);
            AchievementTracker.recordBandageUse(player);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            player.getCooldowns().addCooldown(ModItems.FIELD_BANDAGE.get(), 100);
            markNoise(player, 8, 15);
        } else if (stack.is(ModItems.CLEAN_WATER.get())) {
            int thirst = player.getPersistentData().getInt(THIRST);
            if (thirst >= MAX_THIRST) {
                return;
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            // Adds 520, capped at 1000. For example, 700 becomes 1000, not 1220.
            player.getPersistentData().putInt(THIRST, Math.min(MAX_THIRST, thirst + 520));
            AchievementTracker.recordWaterUse(player);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            player.getCooldowns().addCooldown(ModItems.CLEAN_WATER.get(), 20);
        }
    }

    public static void onItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Runs only when eating finishes, so a golden apple cures only if it is fully consumed
        // while infected.
        if (event.getItem().is(Items.GOLDEN_APPLE) && player.getPersistentData().getInt(INFECTION_TICKS) > 0) {
            player.getPersistentData().putInt(INFECTION_TICKS, 0);
            AchievementTracker.recordGoldenCure(player);
            player.sendSystemMessage(Component.literal("§aThe golden apple purged the infection."));
        }
    }

    public static void onLivingDrops(LivingDropsEvent event) {
        // Covers every Zombie subclass. Skipping the client means drops are added only on the
        // server.
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.level().isClientSide()) {
            return;
        }

        double roll = zombie.getRandom().nextDouble();
        ItemStack supply = ItemStack.EMPTY;
        // A single roll gives at most one supply. Below 0.012 is an antidote (1.2%), up to 0.075
        // is water (6.3%), up to 0.155 is a bandage (8%), and the remaining 84.5% gives nothing.
        if (roll < 0.012D) {
            supply = new ItemStack(ModItems.ANTIDOTE.get());
        } else if (roll < 0.075D) {
            supply = new ItemStack(ModItems.CLEAN_WATER.get());
        } else if (roll < 0.155D) {
            supply = new ItemStack(ModItems.FIELD_BANDAGE.get());
        }

        if (!supply.isEmpty()) {
            // The drop is raised 0.35 blocks above the zombie's feet.
            event.getDrops().add(new ItemEntity(zombie.level(), zombie.getX(), zombie.getY() + 0.35D, zombie.getZ(), supply));
        }
    }

    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Zombie zombie) || !(zombie.level() instanceof ServerLevel level)) {
            return;
        }

        // Zombies do not burn in daylight
        if (zombie.isOnFire() && level.isDay() && level.canSeeSky(zombie.blockPosition())) {
            // Fire is cleared whatever its source, so long as it is daytime and the zombie can see
            // the sky.
            zombie.clearFire();
        }

        // Target sensing and breaching run only once every 10 ticks per zombie.
        if (zombie.tickCount % 10 != 0) {
            return;
        }

        // Pick up players that are noisy, wounded or standing in light
        Player currentTarget = zombie.getTarget() instanceof Player p ? p : null;
        // A non-player target counts as null here, so a zombie chasing something else can switch
        // to a sensed player.
        if (currentTarget == null || !currentTarget.isAlive()) {
            // The 72-block search caps every radius, and the nearest player who passes the filter
            // wins. For example, a quiet player at 40% health in the dark gets radius 44, so a
            // zombie 50 blocks away does not notice them.
            Player sensed = level.getNearestPlayer(zombie.getX(), zombie.getY(), zombie.getZ(), 72.0D, entity -> {
                if (!(entity instanceof ServerPlayer player) || player.isCreative() || player.isSpectator()) {
                    return false;
                }
                double distance = zombie.distanceTo(player);
                // Besides returning the radius, this call clears an expired noise radius.
                int radius = activeNoiseRadius(player, level.getGameTime());
                if (player.getHealth() <= player.getMaxHealth() * 0.25F) {
                    radius = Math.max(radius, 64);
                } else if (player.getHealth() <= player.getMaxHealth() * 0.50F) {
                    radius = Math.max(radius, 44);
                }
                // A light level of 11 or more makes the player visible within 28 blocks even when
                // they are silent and healthy.
                if (level.getMaxLocalRawBrightness(player.blockPosition()) >= 11) {
                    radius = Math.max(radius, 28);
                }
                // A radius of 0 means the player cannot be sensed at any distance.
                return radius > 0 && distance <= radius;
            });
            if (sensed != null) {
                zombie.setTarget(sensed);
            }
        }

        if (zombie.getTarget() instanceof Player target) {
            // If the target is more than 1.2 blocks higher and within about 5.5 blocks (the square
            // root of 30), the zombie jumps.
            if (target.getY() > zombie.getY() + 1.2D && zombie.distanceToSqr(target) < 30.0D) {
                zombie.getJumpControl().jump();
            }
            tryBreach(level, zombie, target);
        }
    }

    private static void tryBreach(ServerLevel level, Zombie zombie, Player target) {
        // With the mobGriefing rule off, zombies never break blocks.
        if (!level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) {
            return;
        }
        int phase = ApocalypseProgression.phase(level);
        // Breaching starts at phase 2 and only within 28 blocks of the target; squared distances
        // avoid a square root.
        if (phase < 2 || zombie.distanceToSqr(target) > 28.0D * 28.0D) {
            return;
        }

        // Phase 2 gives 90, phase 3 gives 80, down to 40 at phase 7, and 35 from phase 8 on.
        int interval = Math.max(35, 110 - phase * 10);
        // The caller only reaches here on multiples of 10, so the tick must also be a multiple of
        // interval. An interval of 35 therefore fires every 70 ticks; the others, all multiples of
        // 10, fire on their own period.
        if (zombie.tickCount % interval != 0) {
            return;
        }

        BlockPos base = zombie.blockPosition();
        // Each of dx and dz is -1, 0 or 1, so the zombie probes one block toward the target,
        // diagonals included.
        int dx = Integer.compare(target.getBlockX(), base.getX());
        int dz = Integer.compare(target.getBlockZ(), base.getZ());
        // A target in the same column gives no direction to break toward.
        if (dx == 0 && dz == 0) {
            return;
        }

        // The block toward the target at foot, head and floor height
        BlockPos[] candidates = {
                base.offset(dx, 0, dz),
                base.offset(dx, 1, dz),
                base.offset(dx, -1, dz)
        };

        // Foot, head and floor are tested in that order, and only the first weak barrier found is
        // broken, with drops. At most one block goes per attempt.
        for (BlockPos pos : candidates) {
            BlockState state = level.getBlockState(pos);
            if (isWeakBarrier(state, level, pos)) {
                level.destroyBlock(pos, true, zombie);
                if (target instanceof ServerPlayer serverPlayer) {
                    AchievementTracker.recordBreach(serverPlayer);
                }
                level.playSound(null, pos, SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR, SoundSource.HOSTILE, 1.0F, 0.85F + level.random.nextFloat() * 0.2F);
                return;
            }
        }
    }

    private static boolean isWeakBarrier(BlockState state, ServerLevel level, BlockPos pos) {
        // Blocks with block entities, such as containers, are never broken.
        if (state.isAir() || state.hasBlockEntity()) {
            return false;
        }
        float hardness = state.getDestroySpeed(level, pos);
        // Negative hardness marks unbreakable blocks. The 4.0 cap further limits which of the
        // listed blocks qualify.
        if (hardness < 0.0F || hardness > 4.0F) {
            return false;
        }
        return state.is(BlockTags.WOODEN_DOORS)
                || state.is(BlockTags.WOODEN_TRAPDOORS)
                || state.is(BlockTags.PLANKS)
                || state.is(BlockTags.FENCES)
                || state.is(BlockTags.LOGS)
                || state.is(Blocks.GLASS)
                || state.is(Blocks.GLASS_PANE)
                || state.is(Blocks.COBWEB)
                || state.is(Blocks.DIRT)
                || state.is(Blocks.GRAVEL)
                || state.is(Blocks.SAND);
    }

    /**
     * The expiry time and the radius only ever grow until the noise expires. For example, a block
     * break at time 100 sets radius 30 until 155; sprinting at 150 extends the expiry to 180, and
     * radius 30 stays in force until then.
     */
    private static void markNoise(ServerPlayer player, int radius, int durationTicks) {
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        // Only radius 30 or more, from hitting or breaking blocks, counts toward the noise
        // achievement.
        if (radius >= 30) AchievementTracker.recordNoise(player);
        long until = player.serverLevel().getGameTime() + durationTicks;
        if (until > player.getPersistentData().getLong(NOISE_UNTIL)) {
            player.getPersistentData().putLong(NOISE_UNTIL, until);
        }
        if (radius > player.getPersistentData().getInt(NOISE_RADIUS)) {
            player.getPersistentData().putInt(NOISE_RADIUS, radius);
        }
    }

    private static int activeNoiseRadius(ServerPlayer player, long gameTime) {
        // Strict less-than keeps the noise active on the tick it expires. Resetting the radius to
        // 0 lets a later, quieter markNoise set a smaller value.
        if (player.getPersistentData().getLong(NOISE_UNTIL) < gameTime) {
            player.getPersistentData().putInt(NOISE_RADIUS, 0);
            return 0;
        }
        return player.getPersistentData().getInt(NOISE_RADIUS);
    }
}
