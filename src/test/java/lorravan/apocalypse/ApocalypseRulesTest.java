/*
 * Pins down the boundaries behind jobs 4 to 12: the day range of each phase and the spawn entries
 * each phase adds. It also covers the horde window and size, the thirst, stamina and infection
 * thresholds, and when supplies act. The noise values, the sensing radius and the breach rule are
 * tested as well. Each case drives a HostWorld through the in-game action that triggers it, then
 * reads chat, persistent data, effects, targets or block states. Small helpers build the repeated
 * spawn-list reads, breach setups and foreign tagged blocks.
 */
package lorravan.apocalypse;

import static lorravan.apocalypse.HostWorld.chat;
import static lorravan.apocalypse.HostWorld.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import lorravan.entity.ModEntities;
import lorravan.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

/** The rules jobs 4 to 12 rest on, each case started by the host action of its job. */
class ApocalypseRulesTest {
    /**
     * 48 blocks out on x, beyond the 24-block clearance around a player logged in near the origin.
     * Every spawn-list read below is taken here.
     */
    private static final BlockPos SPAWN_AT = new BlockPos(48, 64, 0);

    @Test
    void phaseNoticeFollowsTheDayBoundaries() {
        HostWorld w = new HostWorld(0, 0);
        ServerPlayer player = w.player("Alex", 0.5, 0.5);
        // Each boundary day is visited together with the day before it, then day 3 again. 20 ticks
        // let one phase check run at each step, so a notice appears only when the phase changes.
        for (long day : new long[] {0, 4, 5, 14, 15, 29, 30, 59, 60, 99, 100, 149, 150, 3}) {
            w.level.setDayTime(day * 24000L);
            w.server.tickServer(20);
        }
        // The steps to days 4, 14, 29, 59, 99 and 149 add nothing. Going back to day 3 from phase
        // 6 posts a notice again because the phase moved. Each message is cut from "Day" to "
        // phase".
        assertEquals(List.of("Day 0 — Outbreak", "Day 5 — Runners", "Day 15 — Mutation", "Day 30 — Escalation",
                        "Day 60 — Ultra-Unique", "Day 100 — Ultra", "Day 150 — Extinction", "Day 3 — Outbreak"),
                chat(player, "[APOCALYPSE]").stream().map(s -> s.substring(s.indexOf("Day"), s.indexOf(" phase"))).toList());
        assertTrue(w.awarded(player, "survival/phase_6"));
    }

    /**
     * Renders each offered entry with SpawnerData.toString, in the form type*(min-max):weight as
     * the literals below show, so whole lists compare as strings.
     */
    private static List<String> entries(ServerLevel level, MobCategory category, List<SpawnerData> biome) {
        return NaturalSpawner.mobsAt(level, category, SPAWN_AT, biome).stream().map(SpawnerData::toString).toList();
    }

    /**
     * True when the final entry has the given weight and its type is any member of the family, for
     * phases whose added type is drawn from a group.
     */
    private static boolean lastIs(List<SpawnerData> list, List<? extends DeferredHolder<?, ?>> family, int weight) {
        SpawnerData last = list.getLast();
        return last.getWeight() == weight && family.stream().anyMatch(h -> h.get() == last.type);
    }

    @Test
    void potentialSpawnsAddEntriesByPhaseInTheOverworldOnlyOnceAndUnderTheirPlacementRule() {
        HostWorld w = new HostWorld(0, 18000);
        List<SpawnerData> plains = NaturalSpawner.biomeSpawns(MobCategory.MONSTER);
        String zombie = "minecraft:zombie*(4-4):95";
        String female = ModEntities.FEMALE_ZOMBIE.get() + "*(1-2):22";
        String runner = ModEntities.RUNNER_ZOMBIE.get() + "*(1-3):18";
        List<String> phase2 = List.of(zombie, female, runner, ModEntities.BRUTE_ZOMBIE.get() + "*(1-1):6",
                ModEntities.HUNTER_ZOMBIE.get() + "*(1-2):10", ModEntities.PLAGUE_ZOMBIE.get() + "*(1-2):10");
        // The last tick of day 4 is still the first phase, so only the female zombie is added
        // beside the plains zombie.
        w.level.setDayTime(4 * 24000L + 23999L);
        assertEquals(List.of(zombie, female), entries(w.level, MobCategory.MONSTER, plains));
        w.level.setDayTime(5 * 24000L);
        // Day 5 adds the runner. Day 29, in phase 2, also adds the brute, hunter and plague
        // entries.
        assertEquals(List.of(zombie, female, runner), entries(w.level, MobCategory.MONSTER, plains));
        w.level.setDayTime(29 * 24000L);
        assertEquals(phase2, entries(w.level, MobCategory.MONSTER, plains));

        w.level.setDayTime(30 * 24000L);
        List<SpawnerData> phase3 = NaturalSpawner.mobsAt(w.level, MobCategory.MONSTER, SPAWN_AT, plains);
        // Day 30 adds a seventh entry from the mutation family at weight 14. Days 60 and 100 end
        // with their own families at weights 7 and 4.
        assertEquals(7, phase3.size());
        assertTrue(lastIs(phase3, ModEntities.MUTATION_ZOMBIES, 14));
        w.level.setDayTime(60 * 24000L);
        assertTrue(lastIs(NaturalSpawner.mobsAt(w.level, MobCategory.MONSTER, SPAWN_AT, plains), ModEntities.ULTRA_UNIQUE_ZOMBIES, 7));
        w.level.setDayTime(100 * 24000L);
        assertTrue(lastIs(NaturalSpawner.mobsAt(w.level, MobCategory.MONSTER, SPAWN_AT, plains), ModEntities.ULTRA_ZOMBIES, 4));
        // From day 150 the list has 9 entries. In some spawn events a tenth is added from the
        // ultra-rare family at weight 1.
        w.level.setDayTime(150 * 24000L);
        int withRare = 0;
        for (int event = 0; event < 60; event++) {
            List<SpawnerData> list = NaturalSpawner.mobsAt(w.level, MobCategory.MONSTER, SPAWN_AT, plains);
            assertTrue(list.size() == 9 || list.size() == 10 && lastIs(list, ModEntities.ULTRA_RARE_ZOMBIES, 1));
            withRare += list.size() - 9;
        }
        // The rare entry must appear in at least one of the 60 events but not in all of them, so
        // it is decided per event.
        assertTrue(withRare > 0 && withRare < 60, "ultra-rare offered in some events only: " + withRare);

        // Not the monster category, not the overworld, or a type the biome already lists: nothing added.
        assertEquals(List.of(), entries(w.level, MobCategory.CREATURE, List.of()));
        // A Nether level on day 150 still gets only the biome's own zombie.
        ServerLevel nether = new ServerLevel(w.server, Level.NETHER);
        nether.setDayTime(150 * 24000L);
        assertEquals(List.of(zombie), entries(nether, MobCategory.MONSTER, plains));
        w.level.setDayTime(0L);
        // A biome that already lists the female zombie keeps its own entry at weight 50 and gets
        // no second one.
        List<SpawnerData> withFemale = List.of(new SpawnerData(ModEntities.FEMALE_ZOMBIE.get(), 50, 1, 1));
        assertEquals(List.of(ModEntities.FEMALE_ZOMBIE.get() + "*(1-1):50"), entries(w.level, MobCategory.MONSTER, withFemale));

        // The registered placement rule decides whether the chosen type spawns: the mod's any light, the zombie's dark enough.
        w.level.setDayTime(15 * 24000L + 6000L);
        w.player("Steve", 0.5, 0.5);
        // The female zombie spawns at noon because its placement rule accepts any light.
        assertFalse(NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, w.level, SPAWN_AT, withFemale).isEmpty());
        // The vanilla zombie's placement rule needs darkness, so twenty noon passes never yield
        // one.
        for (int pass = 0; pass < 20; pass++) {
            assertTrue(NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, w.level, SPAWN_AT).stream()
                    .noneMatch(mob -> mob.getType() == EntityType.ZOMBIE), "no zombie at noon");
        }
        // On peaceful, nothing in the monster category spawns.
        w.level.setDifficulty(Difficulty.PEACEFUL);
        for (int pass = 0; pass < 20; pass++) {
            assertEquals(List.of(), NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, w.level, SPAWN_AT));
        }
    }

    @Test
    void hordeOnlyInItsWindowOnTenthDaysSizedByPhase() {
        // {day, time of day at the check, zombies expected}
        long[][] cases = {{10, 12999, 0}, {20, 19000, 18}, {20, 19001, 0}, {9, 14000, 0}, {0, 14000, 0}, {30, 14000, 22}};
        for (long[] c : cases) {
            // The world starts 20 ticks early, so the check after 20 ticks falls exactly on the
            // listed time.
            HostWorld w = new HostWorld(c[0], c[1] - 20);
            ServerPlayer player = w.player("Alex", 0.5, 0.5);
            w.server.tickServer(20);
            String at = "day " + c[0] + " time " + c[1];
            assertEquals(c[2], w.zombies().size(), at);
            // A horde notice goes out only when zombies spawned.
            assertEquals(c[2] > 0 ? 1 : 0, chat(player, "HORDE NIGHT").size(), at);
        }
    }

    @Test
    void hordeOncePerPlayerPerDayEvenAfterRespawnAndNeverForCreativeOrSpectator() {
        HostWorld w = new HostWorld(10, 13000);
        ServerPlayer survivor = w.player("Alex", 0.5, 0.5);
        // The other two stand 200 blocks away on either side, so any zombie sent for them would
        // show a target other than the survivor.
        ServerPlayer creative = w.player("Builder", 200.5, 0.5);
        ServerPlayer spectator = w.player("Watcher", -200.5, 0.5);
        creative.setGameMode(GameType.CREATIVE);
        spectator.setGameMode(GameType.SPECTATOR);
        w.server.tickServer(20);
        assertEquals(14, w.zombies().size());
        assertTrue(w.zombies().stream().allMatch(z -> z.getTarget() == survivor));
        assertEquals(List.of(), chat(creative, "HORDE"));
        assertEquals(List.of(), chat(spectator, "HORDE"));
        // The creative player still gets the phase notice, just no horde.
        assertEquals(1, chat(creative, "[APOCALYPSE]").size());

        w.server.tickServer(200);
        // 200 ticks on, still inside the window, the survivor respawns as a new player. 40 more
        // ticks must not add a second horde or repeat the phase notice. Both message kinds begin
        // with §4.
        ServerPlayer respawned = w.server.respawn(survivor, true);
        w.server.tickServer(40);
        assertEquals(14, w.zombies().size());
        assertEquals(List.of(), chat(respawned, "§4"), "neither the horde nor the phase notice again");
    }

    @Test
    void hordeFallsBackToCompassSpotsThenThePlayerInsideASmallBorder() {
        // {border size, expected block x of every zombie}; leaves fill the first compass spot's surface.
        for (int[] c : new int[][] {{30, -12}, {10, 0}}) {
            HostWorld w = new HostWorld(10, 13000);
            w.level.setBlock(new BlockPos(12, 64, 0), Blocks.OAK_LEAVES.defaultBlockState(), 3);
            w.level.getWorldBorder().setSize(c[0]);
            ServerPlayer player = w.player("Alex", 0.5, 0.5);
            // With border 30 (half-width 15), the 21-to-42-block ring lies outside, and the leaves
            // at x 12 block the first compass spot, so all zombies stand at x −12. With border 10,
            // no spot 12 blocks out fits, so they stand on the player's block at x 0.
            w.server.tickServer(20);
            assertEquals(14, w.zombies().size());
            for (Zombie zombie : w.zombies()) {
                assertEquals(new BlockPos(c[1], 64, 0), zombie.blockPosition());
                assertSame(player, zombie.getTarget());
            }
        }
    }

    @Test
    void thirstAndStaminaThresholds() {
        HostWorld w = new HostWorld(1, 1000);
        ServerPlayer p = w.player("Alex", 0.5, 0.5);
        w.server.tickServer(21);
        // Thirst drops by 1 every 20 ticks, so the 401 set here reads 400 at tick 40.
        p.getPersistentData().putInt(HostWorld.THIRST, 401);
        w.server.tickServer(18);
        // Stamina recovers 3 a tick, so 247 becomes 250 at tick 40. Neither 400 water nor 250
        // stamina counts as low, so no readout is shown.
        p.getPersistentData().putInt(HostWorld.STAMINA, 247);
        w.server.tickServer(1); // tick 40: water 400, stamina 250: nothing low
        assertEquals(List.of(), p.getActionBarMessages());
        w.server.tickServer(39);
        p.getPersistentData().putInt(HostWorld.THIRST, 401);
        p.getPersistentData().putInt(HostWorld.STAMINA, 246);
        // 246 + 3 = 249 counts as low, so the readout appears, with water at 40%.
        w.server.tickServer(1); // tick 80: stamina 249
        assertEquals(List.of("§bWater 40%  §eStamina 24%"), p.getActionBarMessages().stream().map(c -> c.getString()).toList());
        p.getPersistentData().putInt(HostWorld.THIRST, 400);
        // Two thirst steps take 400 to 398 (39%), and stamina climbs 3 a tick from 249 to 369
        // (36%). Low water alone now keeps the readout.
        w.server.tickServer(40); // tick 120: water 398
        assertEquals("§bWater 39%  §eStamina 36%", p.getActionBarMessages().getLast().getString());

        p.getPersistentData().putInt(HostWorld.THIRST, 182);
        w.server.tickServer(20);
        // 182 falls to 181 after 20 ticks, which is not yet parched.
        assertFalse(p.hasEffect(MobEffects.WEAKNESS));
        w.server.tickServer(20); // 180
        assertEquals(0, p.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertFalse(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertTrue(w.awarded(p, "survival/parched"));
        p.getPersistentData().putInt(HostWorld.THIRST, 61);
        w.server.tickServer(20); // 60
        // At 60, weakness rises to level II and slowness is added.
        assertEquals(1, p.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        p.getPersistentData().putInt(HostWorld.THIRST, 1);
        w.server.tickServer(20); // tick 200: 0, starving only on multiples of 80
        assertEquals(0, data(p, HostWorld.THIRST));
        assertTrue(w.awarded(p, "survival/dehydrated"));
        // Reaching 0 grants dehydrated but deals no damage at tick 200. Ticks 240 and 320,
        // multiples of 80, each take 1 health.
        assertEquals(20.0F, p.getHealth());
        w.server.tickServer(40);
        assertEquals(19.0F, p.getHealth());
        w.server.tickServer(80);
        assertEquals(18.0F, p.getHealth());
    }

    @Test
    void infectionStagesAddEffectsEveryFortyTicksAndHurtPastTheDuration() {
        HostWorld w = new HostWorld(1, 18000);
        // Counter values at the check: 1799 just under stage II, then 1800, 3600 and 5400 where
        // stages II, III and IV begin, and 7200 where damage begins.
        int[] counterAtCheck = {1799, 1800, 3600, 5400, 7200};
        List<ServerPlayer> players = new ArrayList<>();
        for (int i = 0; i < counterAtCheck.length; i++) {
            ServerPlayer p = w.player("P" + i, i * 100 + 0.5, 0.5);
            // Each player starts 40 below its target, since the counter rises one a tick over the
            // 40 ticks that follow.
            p.getPersistentData().putInt(HostWorld.INFECTION, counterAtCheck[i] - 40);
            players.add(p);
        }
        w.server.tickServer(40);
        for (int i = 0; i < players.size(); i++) {
            ServerPlayer p = players.get(i);
            // Stage is 1 for the first player and index + 1 capped at 4 otherwise, so 7200 stays
            // stage IV.
            int stage = i == 0 ? 1 : Math.min(4, i + 1);
            assertEquals(counterAtCheck[i], data(p, HostWorld.INFECTION));
            assertTrue(p.hasEffect(MobEffects.HUNGER));
            assertEquals(stage >= 2, p.hasEffect(MobEffects.WEAKNESS), "stage " + stage);
            assertEquals(stage >= 3, p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN), "stage " + stage);
            assertEquals(stage >= 4, p.hasEffect(MobEffects.POISON), "stage " + stage);
            assertEquals(stage >= 4, w.awarded(p, "survival/stage_iv"));
        }
        // At 5400, stage IV is reached without harm. At 7200 the player takes 4 damage and the
        // readout shows 100%.
        assertEquals(20.0F, players.get(3).getHealth());
        assertEquals(16.0F, players.get(4).getHealth());
        assertTrue(players.get(4).getActionBarMessages().getLast().getString().endsWith("§2Infection 100%"));
    }

    @Test
    void infectionRollsOnlyForZombieDamageToHealthyPlayersAtThePhaseChance() {
        HostWorld w = new HostWorld(0, 18000);
        ServerPlayer p = w.player("Alex", 0.5, 0.5);
        ServerPlayer other = w.player("Bob", 1.5, 0.5);
        Zombie zombie = w.zombie(0.5, 1.5);
        for (int i = 0; i < 300; i++) {
            p.setHealth(20.0F);
            // Hits from another player never infect, however many land.
            other.attack(p);
        }
        assertEquals(0, data(p, HostWorld.INFECTION));

        w.level.setDayTime(150 * 24000L);
        Zombie harmless = w.zombie(1.5, 1.5);
        // With zero attack damage, the hits hurt nothing, and 100 of them at the phase 6 chance
        // infect no one.
        harmless.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(0.0);
        for (int i = 0; i < 100; i++) harmless.doHurtTarget(p);
        assertEquals(0, data(p, HostWorld.INFECTION), "hits that deal no damage");
        // A running infection is neither restarted nor raised by further hits, so the counter
        // stays at 500.
        p.getPersistentData().putInt(HostWorld.INFECTION, 500);
        for (int i = 0; i < 100; i++) {
            p.setHealth(20.0F);
            zombie.doHurtTarget(p);
        }
        assertEquals(500, data(p, HostWorld.INFECTION));

        // 8% a hit in phase 0, 29% in phase 6 (1500 hits each).
        for (long[] c : new long[][] {{0, 60, 190}, {150, 340, 530}}) {
            w.level.setDayTime(c[0] * 24000L);
            int infected = 0;
            for (int i = 0; i < 1500; i++) {
                p.setHealth(20.0F);
                p.getPersistentData().putInt(HostWorld.INFECTION, 0);
                zombie.doHurtTarget(p);
                infected += data(p, HostWorld.INFECTION);
            }
            assertTrue(infected >= c[1] && infected <= c[2], "day " + c[0] + ": " + infected + " of 1500");
        }
    }

    @Test
    void suppliesDoNothingWhenNotNeededStayInCreativeAndWaitForTheirCooldown() {
        HostWorld w = new HostWorld(1, 6000);
        ServerPlayer p = w.player("Alex", 0.5, 0.5);
        w.server.tickServer(1);
        // For a fresh player with nothing to cure, heal or quench, each supply passes, is not used
        // up and starts no cooldown.
        for (var item : List.of(ModItems.ANTIDOTE.get(), ModItems.FIELD_BANDAGE.get(), ModItems.CLEAN_WATER.get())) {
            assertEquals(InteractionResult.PASS, w.use(p, item, 2), item.toString());
            assertEquals(2, p.getMainHandItem().getCount());
            assertFalse(p.getCooldowns().isOnCooldown(item));
        }
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_APPLE, 1));
        p.gameModeHandler().completeUsingItem(InteractionHand.MAIN_HAND);
        // Eating a golden apple while uninfected sends no purge message.
        assertEquals(List.of(), chat(p, "golden apple"));

        p.getPersistentData().putInt(HostWorld.INFECTION, 100);
        p.setGameMode(GameType.CREATIVE);
        // In creative the antidote still cures but leaves the stack at 2.
        assertEquals(InteractionResult.SUCCESS, w.use(p, ModItems.ANTIDOTE.get(), 2));
        assertEquals(2, p.getMainHandItem().getCount());
        assertEquals(0, data(p, HostWorld.INFECTION));
        p.setGameMode(GameType.SURVIVAL);
        p.getPersistentData().putInt(HostWorld.INFECTION, 100);
        // `useAgain` uses the held antidote again while the 40-tick cooldown from the creative use
        // is running, so it passes and the infection stays.
        assertEquals(InteractionResult.PASS, w.useAgain(p));
        assertEquals(100, data(p, HostWorld.INFECTION));
        w.server.tickServer(40);
        // After 40 ticks the cooldown is over, so the cure works and one antidote is taken.
        assertEquals(InteractionResult.SUCCESS, w.useAgain(p));
        assertEquals(0, data(p, HostWorld.INFECTION));
        assertEquals(1, p.getMainHandItem().getCount());
    }

    @Test
    void noiseByActionRatchetsUpAndExpiresWhenSensed() {
        // {radius, duration} for placing, breaking, hitting and sprinting.
        List<Consumer<HostWorld>> actions = List.of(
                w -> w.level.players().get(0).gameModeHandler().placeBlock(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState()),
                w -> w.level.players().get(0).gameModeHandler().destroyBlock(new BlockPos(1, 63, 0)),
                w -> w.level.players().get(0).attack(w.zombie(1.5, 0.5)),
                w -> { w.level.players().get(0).setSprinting(true); w.server.tickServer(1); });
        // Expected {radius, duration} for each action above, in the same order.
        int[][] expected = {{18, 35}, {30, 55}, {30, 50}, {18, 30}};
        for (int i = 0; i < actions.size(); i++) {
            // Each action gets a fresh world, so noise left by an earlier action cannot raise the
            // next reading.
            HostWorld w = new HostWorld(1, 18000);
            ServerPlayer p = w.player("Alex", 0.5, 0.5);
            actions.get(i).accept(w);
            assertEquals(expected[i][0], data(p, HostWorld.NOISE_RADIUS), "action " + i);
            assertEquals(w.level.getGameTime() + expected[i][1], p.getPersistentData().getLong(HostWorld.NOISE_UNTIL), "action " + i);
        }

        HostWorld w = new HostWorld(1, 18000);
        ServerPlayer p = w.player("Alex", 0.5, 0.5);
        ServerPlayer creative = w.player("Builder", -100.5, 0.5);
        creative.setGameMode(GameType.CREATIVE);
        // A creative player's block break leaves no noise entry at all.
        creative.gameModeHandler().destroyBlock(new BlockPos(-101, 63, 0));
        assertFalse(creative.getPersistentData().contains(HostWorld.NOISE_RADIUS));
        long t = w.level.getGameTime();
        p.gameModeHandler().destroyBlock(new BlockPos(1, 63, 0));
        // Placing right after breaking lowers nothing. The radius stays 30 and the end stays at t
        // + 55 rather than the smaller 18 and 35.
        p.gameModeHandler().placeBlock(new BlockPos(2, 64, 0), Blocks.STONE.defaultBlockState());
        assertEquals(30, data(p, HostWorld.NOISE_RADIUS));
        assertEquals(t + 55, p.getPersistentData().getLong(HostWorld.NOISE_UNTIL));
        // Past its end the stored radius remains. It is cleared only when a zombie's sensing finds
        // it expired, as the 25-block zombie shows by not targeting.
        w.server.tickServer(56);
        assertEquals(30, data(p, HostWorld.NOISE_RADIUS));
        Zombie zombie = w.zombie(25.5, 0.5);
        w.server.tickServer(10);
        assertNull(zombie.getTarget());
        assertEquals(0, data(p, HostWorld.NOISE_RADIUS));
    }

    @Test
    void sensingRadiusByHealthAndLightAndJumpingTowardATargetAbove() {
        // {time of day, health, roofed, creative, farthest sensed distance (0: none at 8)}
        int[][] cases = {{18000, 20, 0, 0, 0}, {18000, 10, 0, 0, 44}, {18000, 5, 0, 0, 64},
                {6000, 20, 0, 0, 28}, {6000, 20, 1, 0, 0}, {18000, 5, 0, 1, 0}};
        // Each case puts one zombie at the farthest distance that should sense the player and
        // another one block beyond. With 0, the near zombie stands at 8 and must not sense. At
        // night full health gives nothing, health 10 reaches 44 and health 5 reaches 64. Noon
        // light gives 28, but a roof or creative mode gives none.
        for (int[] c : cases) {
            HostWorld w = new HostWorld(1, c[0]);
            ServerPlayer p = w.player("Alex", 0.5, 0.5);
            p.setHealth(c[1]);
            if (c[2] == 1) w.level.setBlock(new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState(), 3);
            if (c[3] == 1) p.setGameMode(GameType.CREATIVE);
            Zombie near = w.zombie((c[4] == 0 ? 8 : c[4]) + 0.5, 0.5);
            Zombie far = w.zombie(c[4] + 1.5, 0.5);
            w.server.tickServer(10);
            String at = Arrays.toString(c);
            assertEquals(c[4] > 0 ? p : null, near.getTarget(), at);
            assertNull(far.getTarget(), at);
        }

        HostWorld w = new HostWorld(1, 18000);
        // Two stone blocks form a pillar, so the player stands at y 66, two above zombies on the
        // ground.
        w.level.setBlock(new BlockPos(2, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        w.level.setBlock(new BlockPos(2, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer p = w.server.login("Alex", 2.5, 66.0, 0.5);
        Zombie below = w.zombie(0.5, 0.5);
        Zombie distant = w.zombie(0.5, 10.5);
        Zombie raised = w.zombie(2.5, 2.5);
        raised.moveTo(2.5, 65.0, 2.5, 0.0F, 0.0F);
        for (Zombie z : List.of(below, distant, raised)) z.setTarget(p);
        // Only the close zombie two blocks below jumps, once in 11 ticks. The one 10 blocks away
        // on z and the one raised to y 65 do not.
        w.server.tickServer(11);
        assertEquals(1, below.getJumpCount());
        assertEquals(0, distant.getJumpCount());
        assertEquals(0, raised.getJumpCount());
    }

    /**
     * Sets up one breach attempt: the zombie at x 0.5 targets the player at playerDistance + 0.5,
     * with planks at x 1 between them. It reports whether the planks are gone after the given
     * ticks.
     */
    private static boolean breached(long day, boolean griefing, int playerDistance, int ticks) {
        HostWorld w = new HostWorld(day, 18000);
        w.level.getGameRules().getRule(GameRules.RULE_MOBGRIEFING).set(griefing, w.server);
        ServerPlayer p = w.player("Alex", playerDistance + 0.5, 0.5);
        Zombie zombie = w.zombie(0.5, 0.5);
        zombie.setTarget(p);
        w.level.setBlock(new BlockPos(1, 64, 0), Blocks.OAK_PLANKS.defaultBlockState(), 3);
        w.server.tickServer(ticks);
        return w.level.getBlockState(new BlockPos(1, 64, 0)).isAir();
    }

    @Test
    void breachNeedsPhaseTwoMobGriefingATargetWithin28AndItsInterval() {
        // Phase 2 breaks within 90 ticks with the player at 28 blocks. At 29 blocks, on day 14 in
        // phase 1, or with mobGriefing off, nothing breaks even in 180 ticks. Phase 6 breaks at 50
        // ticks and not at 49.
        assertTrue(breached(15, true, 28, 90));
        assertFalse(breached(15, true, 29, 180));
        assertFalse(breached(14, true, 10, 180));
        assertFalse(breached(15, false, 10, 180));
        assertFalse(breached(150, true, 10, 49)); // phase 6: every 50 ticks
        assertTrue(breached(150, true, 10, 50));
    }

    /**
     * Registers a block under the other_mod namespace, reusing it if the id already exists, and
     * adds it to the given vanilla tag. Tag membership can then be tested apart from hardness and
     * block entities.
     */
    private static Block otherModBlock(String name, float hardness, boolean blockEntity, TagKey<Block> tag) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("other_mod", name);
        Block block = BuiltInRegistries.BLOCK.containsKey(id) ? BuiltInRegistries.BLOCK.get(id)
                : BuiltInRegistries.BLOCK.register(id, new Block(hardness, blockEntity, false, false));
        TagLoader.addBuiltIn(tag, id);
        return block;
    }

    @Test
    void breachBreaksTheWeakBlocksOnlyNeverStrongBlockEntitiesOrUnbreakable() {
        HostWorld w = new HostWorld(150, 18000); // every 50 ticks
        ServerPlayer p = w.player("Alex", 10.5, 0.5);
        Zombie zombie = w.zombie(0.5, 0.5);
        zombie.setTarget(p);
        BlockPos foot = new BlockPos(1, 64, 0);
        BlockPos head = new BlockPos(1, 65, 0);
        BlockPos floor = new BlockPos(1, 63, 0);
        // Each weak block placed at the zombie's foot level is gone within one 50-tick interval.
        for (Block weak : List.of(Blocks.OAK_DOOR, Blocks.OAK_TRAPDOOR, Blocks.OAK_PLANKS, Blocks.OAK_FENCE, Blocks.OAK_LOG,
                Blocks.GLASS, Blocks.GLASS_PANE, Blocks.COBWEB, Blocks.DIRT, Blocks.GRAVEL, Blocks.SAND)) {
            w.level.setBlock(foot, weak.defaultBlockState(), 3);
            w.server.tickServer(50);
            assertTrue(w.level.getBlockState(foot).isAir(), weak + " is weak");
        }
        // Each row gives the foot, head and floor blocks. The rows are plain stone and obsidian on
        // grass, then an iron door, a chest and bedrock. The last row holds other-mod blocks
        // tagged as planks, logs and fences but with a block entity, hardness −1 or hardness 5.
        Block[][] walls = {{Blocks.STONE, Blocks.OBSIDIAN, Blocks.GRASS_BLOCK}, {Blocks.IRON_DOOR, Blocks.CHEST, Blocks.BEDROCK},
                {otherModBlock("warded_planks", 2.0F, true, BlockTags.PLANKS), otherModBlock("bedrock_log", -1.0F, false, BlockTags.LOGS),
                        otherModBlock("iron_fence", 5.0F, false, BlockTags.FENCES)}};
        for (Block[] wall : walls) {
            w.level.setBlock(foot, wall[0].defaultBlockState(), 3);
            w.level.setBlock(head, wall[1].defaultBlockState(), 3);
            w.level.setBlock(floor, wall[2].defaultBlockState(), 3);
            // Three intervals pass, and all three blocks must still stand.
            w.server.tickServer(150);
            assertTrue(w.level.getBlockState(foot).is(wall[0]) && w.level.getBlockState(head).is(wall[1])
                    && w.level.getBlockState(floor).is(wall[2]), Arrays.toString(wall));
        }
    }
}
