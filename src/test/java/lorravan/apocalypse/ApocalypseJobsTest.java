/*
 * Drives each gameplay job end to end through HostWorld, built from a day number and a time of
 * day. HostWorld logs players in at block coordinates and exposes their chat, persistent data and
 * advancements, along with played sounds and sent particles. Each test starts from the in-game
 * action that triggers its job: a natural spawn pass, server ticks, a zombie hit, an item use or a
 * broken block. It then asserts the resulting world state, chat text and achievements. Meter
 * values are read through the `data` helper under HostWorld's shared key constants.
 */
package lorravan.apocalypse;

import static lorravan.apocalypse.HostWorld.chat;
import static lorravan.apocalypse.HostWorld.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorravan.entity.ModEntities;
import lorravan.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs 4 to 12, each started by the host action that starts it in the game. */
class ApocalypseJobsTest {
    @Test
    void job4_spawnPassOffersThePhaseEntriesAndSpawnsGroupsOnTheGround() {
        HostWorld w = new HostWorld(15, 18000); // phase 2
        ServerPlayer player = w.player("Steve", 0.5, 0.5);
        // Largest group each phase 2 entry may spawn. The keys also act as the full set of types
        // phase 2 may offer, so any other type fails the check.
        Map<EntityType<?>, Integer> phase2MaxGroup = Map.of(EntityType.ZOMBIE, 4, ModEntities.FEMALE_ZOMBIE.get(), 2,
                ModEntities.RUNNER_ZOMBIE.get(), 3, ModEntities.BRUTE_ZOMBIE.get(), 1,
                ModEntities.HUNTER_ZOMBIE.get(), 2, ModEntities.PLAGUE_ZOMBIE.get(), 2);
        Set<EntityType<?>> seen = new HashSet<>();
        int total = 0;
        // Forty passes give the weighted choice room to pick one of the mod's entries at least
        // once beside the vanilla zombie.
        for (int pass = 0; pass < 40; pass++) {
            // The spawn point is about 47.5 blocks from the player at x 0.5. That is beyond the 24
            // blocks that natural spawning keeps clear around players, so the group may appear.
            List<Mob> group = NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, w.level, new BlockPos(48, 64, 0));
            assertFalse(group.isEmpty());
            EntityType<?> type = group.get(0).getType();
            assertTrue(phase2MaxGroup.containsKey(type), "phase 2 offers " + type);
            assertTrue(group.size() <= phase2MaxGroup.get(type));
            for (Mob mob : group) {
                assertSame(type, mob.getType());
                assertEquals(64.0, mob.getY());
                // Group members may scatter from the spawn point, but each must stand on the
                // ground at y 64 and stay more than 24 blocks from the player horizontally.
                assertTrue(Math.hypot(mob.getX() - player.getX(), mob.getZ() - player.getZ()) > 24.0);
            }
            seen.add(type);
            total += group.size();
        }
        assertTrue(seen.size() > 1, "the mod's entries are chosen beside the zombie: " + seen);
        // Every mob spawned over the passes must be found by w.zombies(), so each offered type
        // counts as a zombie there.
        assertEquals(total, w.zombies().size());
    }

    @Test
    void job5_phaseNoticeOncePerPhaseChangeWithAchievements() {
        HostWorld w = new HostWorld(5, 1000);
        ServerPlayer player = w.player("Alex", 0.5, 0.5);
        // 20 ticks reach the first phase check, which posts the notice and grants outbreak and
        // phase_1 but not phase_2.
        w.server.tickServer(20);
        assertEquals(List.of("§4[APOCALYPSE] §fDay 5 — Runners phase"), chat(player, "[APOCALYPSE]"));
        assertTrue(w.awarded(player, "survival/outbreak"));
        assertTrue(w.awarded(player, "survival/phase_1"));
        assertFalse(w.awarded(player, "survival/phase_2"));
        // Three more checks run in these 60 ticks, but the phase has not changed, so no second
        // notice appears.
        w.server.tickServer(60);
        assertEquals(1, chat(player, "[APOCALYPSE]").size());
    }

    @Test
    void job6_hordeNightSpawnsTheHordeAroundThePlayer() {
        HostWorld w = new HostWorld(10, 13000); // phase 1: 14 zombies
        ServerPlayer player = w.player("Alex", 0.5, 0.5);
        w.server.tickServer(20);
        // 14 is the horde size for phase 1. Thunder, rain and a zombie sound at the player's block
        // come with the notice.
        assertEquals(List.of("§4§lHORDE NIGHT §r§c— Day 10. 14 infected are closing in."), chat(player, "HORDE"));
        assertTrue(w.level.isThundering() && w.level.isRaining());
        assertTrue(w.level.getPlayedSounds().stream().anyMatch(s -> s.sound() == SoundEvents.ZOMBIE_AMBIENT && s.pos().equals(player.blockPosition())));
        assertTrue(w.awarded(player, "survival/first_horde"));
        List<Zombie> horde = w.zombies();
        assertEquals(14, horde.size());
        // Every horde member must be aimed at the player, tagged with HORDE_TAG and set on the
        // ground. Each must also lie in a ring 21 to 42 blocks out horizontally.
        for (Zombie zombie : horde) {
            assertSame(player, zombie.getTarget());
            assertTrue(zombie.getPersistentData().getBoolean(HostWorld.HORDE_TAG));
            assertEquals(64.0, zombie.getY());
            double distance = HostWorld.flatDistance(player, zombie);
            assertTrue(distance >= 21.0 && distance <= 42.0, "ring distance " + distance);
        }
    }

    @Test
    void job7_sprintingDrainsStaminaUntilThirtyWithALowMeterReadout() {
        HostWorld w = new HostWorld(1, 1000);
        ServerPlayer player = w.player("Alex", 0.5, 0.5);
        player.setSprinting(true);
        // After one sprinting tick, stamina has dropped by 4 from 1000 while thirst is still full.
        w.server.tickServer(1);
        assertEquals(1000, data(player, HostWorld.THIRST));
        assertEquals(996, data(player, HostWorld.STAMINA));
        // 241 more ticks bring stamina to 996 − 4 × 241 = 32. That is still above 30, so the
        // sprint goes on.
        w.server.tickServer(241);
        assertTrue(player.isSprinting());
        assertEquals(32, data(player, HostWorld.STAMINA));
        // The next drain leaves 28, below 30, which ends the sprint and grants exhausted.
        w.server.tickServer(1);
        assertFalse(player.isSprinting());
        assertEquals(28, data(player, HostWorld.STAMINA));
        assertEquals(976, data(player, HostWorld.THIRST));
        assertTrue(w.awarded(player, "survival/exhausted"));
        // The action bar last updated at tick 240 of this run, when stamina was 1000 − 4 × 240 =
        // 40, so it reads 4%.
        assertEquals("§bWater 97%  §eStamina 4%", player.getActionBarMessages().getLast().getString());
        w.server.tickServer(1);
        // With the sprint over, one tick recovers 3 stamina, from 28 to 31.
        assertEquals(31, data(player, HostWorld.STAMINA));
    }

    @Test
    void job8_zombieHitInfectsAndTheInfectionRuns() {
        HostWorld w = new HostWorld(150, 18000); // phase 6: 29% a hit
        ServerPlayer player = w.player("Alex", 0.5, 0.5);
        Zombie zombie = w.zombie(1.5, 0.5);
        // Health is refilled before each hit so the player survives. The loop ends on the first
        // hit that starts an infection, with 200 hits as the bound.
        for (int hits = 0; hits < 200 && data(player, HostWorld.INFECTION) == 0; hits++) {
            player.setHealth(20.0F);
            assertTrue(zombie.doHurtTarget(player));
        }
        // The infection counter starts at 1, and the hit that started it took 3 health.
        assertEquals(1, data(player, HostWorld.INFECTION));
        assertEquals(17.0F, player.getHealth());
        assertEquals(List.of("§2You were infected. Find or craft an Antidote before it reaches Stage IV."), chat(player, "infected"));
        assertTrue(w.awarded(player, "survival/infected"));
        // The counter rises by one a tick, to 41 after 40 ticks. At this stage hunger is applied
        // but not weakness.
        w.server.tickServer(40);
        assertEquals(41, data(player, HostWorld.INFECTION));
        assertTrue(player.hasEffect(MobEffects.HUNGER));
        assertFalse(player.hasEffect(MobEffects.WEAKNESS));
        // 41 out of the 7200 that ApocalypseRulesTest shows as 100% rounds down to 0%.
        assertEquals("§bWater 99%  §eStamina 100%  §2Infection 0%", player.getActionBarMessages().getLast().getString());
    }

    @Test
    void job9_suppliesCureHealAndQuench() {
        HostWorld w = new HostWorld(1, 6000);
        ServerPlayer player = w.player("Alex", 0.5, 0.5);
        w.server.tickServer(1);

        player.getPersistentData().putInt(HostWorld.INFECTION, 300);
        // `use` puts a stack of the given size in the main hand and uses it. The antidote clears
        // an infection of 300, takes one of the 3 and starts a 40-tick cooldown.
        assertEquals(InteractionResult.SUCCESS, w.use(player, ModItems.ANTIDOTE.get(), 3));
        assertEquals(0, data(player, HostWorld.INFECTION));
        assertEquals(2, player.getMainHandItem().getCount());
        assertEquals(40, player.getCooldowns().getRemaining(ModItems.ANTIDOTE.get()));
        assertEquals(List.of("§aThe infection has been neutralized."), chat(player, "neutralized"));
        assertTrue(w.level.getSentParticles().stream().anyMatch(p -> p.type() == ParticleTypes.HAPPY_VILLAGER && p.count() == 18));

        player.setHealth(10.0F);
        // The bandage heals 8 (10 to 18), takes one of the two and starts a 100-tick cooldown.
        assertEquals(InteractionResult.SUCCESS, w.use(player, ModItems.FIELD_BANDAGE.get(), 2));
        assertEquals(18.0F, player.getHealth());
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(100, player.getCooldowns().getRemaining(ModItems.FIELD_BANDAGE.get()));

        player.getPersistentData().putInt(HostWorld.THIRST, 300);
        // Clean water adds 520 thirst (300 to 820). Using the only bottle empties the hand, and
        // the cooldown is 20 ticks.
        assertEquals(InteractionResult.SUCCESS, w.use(player, ModItems.CLEAN_WATER.get(), 1));
        assertEquals(820, data(player, HostWorld.THIRST));
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(20, player.getCooldowns().getRemaining(ModItems.CLEAN_WATER.get()));

        player.getPersistentData().putInt(HostWorld.INFECTION, 300);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_APPLE, 2));
        // Finishing a golden apple also clears the infection and posts its own message.
        player.gameModeHandler().completeUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(0, data(player, HostWorld.INFECTION));
        assertEquals(List.of("§aThe golden apple purged the infection."), chat(player, "golden apple"));
        for (String path : List.of("antidote_cure", "bandage", "clean_water", "golden_cure")) {
            assertTrue(w.awarded(player, "survival/" + path), path);
        }
    }

    @Test
    void job10_breakingABlockIsHeardByAnUntargetedZombie() {
        HostWorld w = new HostWorld(1, 18000); // night: no light radius
        ServerPlayer player = w.player("Alex", 0.5, 0.5);
        Zombie zombie = w.zombie(25.5, 0.5);
        w.server.tickServer(10);
        // At 25 blocks on a dark night, the zombie does not pick out a full-health player within
        // 10 ticks.
        assertNull(zombie.getTarget());

        BlockPos pos = new BlockPos(0, 63, 2);
        assertTrue(player.gameModeHandler().destroyBlock(pos));
        assertTrue(w.level.getBlockState(pos).isAir());
        // Breaking a block sets a noise radius of 30 that lasts 55 ticks from now.
        assertEquals(30, data(player, HostWorld.NOISE_RADIUS));
        assertEquals(w.level.getGameTime() + 55, player.getPersistentData().getLong(HostWorld.NOISE_UNTIL));
        w.server.tickServer(10);
        // The zombie 25 blocks away is inside the 30-block noise, so within 10 ticks it targets
        // the player.
        assertSame(player, zombie.getTarget());
    }

    @Test
    void job11_burningZombieUnderOpenSkyIsPutOut() {
        HostWorld w = new HostWorld(1, 6000); // noon
        // A zombie under open sky at noon would catch fire in daylight, and the test expects it
        // not to be burning.
        Zombie open = w.zombie(0.5, 0.5);
        // The stone at y 70 roofs this zombie. Its 100 fire ticks only count down to 80 over 20
        // ticks, so fire under cover is left alone.
        Zombie roofed = w.zombie(8.5, 0.5);
        w.level.setBlock(new BlockPos(8, 70, 0), Blocks.STONE.defaultBlockState(), 3);
        roofed.setRemainingFireTicks(100);
        w.server.tickServer(20);
        assertFalse(open.isOnFire());
        assertEquals(80, roofed.getRemainingFireTicks());
    }

    @Test
    void job12_zombieBreaksOneWeakBlockTowardItsTargetPerInterval() {
        HostWorld w = new HostWorld(15, 18000); // phase 2: every 90 ticks
        ServerPlayer player = w.player("Alex", 10.5, 0.5);
        Zombie zombie = w.zombie(0.5, 0.5);
        zombie.setTarget(player);
        BlockPos foot = new BlockPos(1, 64, 0);
        BlockPos head = new BlockPos(1, 65, 0);
        w.level.setBlock(foot, Blocks.OAK_PLANKS.defaultBlockState(), 3);
        w.level.setBlock(head, Blocks.OAK_PLANKS.defaultBlockState(), 3);
        // 89 ticks stop one short of the 90-tick phase 2 interval.
        w.server.tickServer(89);
        assertFalse(w.level.getBlockState(foot).isAir());
        w.server.tickServer(1);
        // Only one block goes per interval: the foot block is broken at tick 90 while the head
        // block stays.
        assertTrue(w.level.getBlockState(foot).isAir());
        assertTrue(w.level.getBlockState(head).is(Blocks.OAK_PLANKS));
        assertTrue(w.level.getPlayedSounds().stream().anyMatch(s -> s.sound() == SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR && s.pos().equals(foot)));
        assertTrue(w.awarded(player, "survival/breach"));
        // The next interval, at tick 180, takes the head block.
        w.server.tickServer(90);
        assertTrue(w.level.getBlockState(head).isAir());
    }
}
