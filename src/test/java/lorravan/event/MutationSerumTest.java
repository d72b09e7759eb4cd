/*
 * Checks that right-clicking a zombie with the Mutation Serum or a strain serum replaces it with
 * the next zombie of its chain, carries its state across, uses up one serum outside creative, and
 * refuses some targets without using any serum. Before each test, world() builds a new server,
 * level and player. spawn makes adult zombies, and rightClick runs the interaction first on a
 * client copy, then on the server. mutate checks that exactly one replacement stands in the level
 * and discards it, so the next call again starts from an empty level.
 */
package lorravan.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import lorravan.entity.FemaleVariantZombie;
import lorravan.entity.ModEntities;
import lorravan.entity.UltraRareVariantData;
import lorravan.entity.UltraRareZombie;
import lorravan.entity.UltraUniqueZombie;
import lorravan.entity.UltraZombie;
import lorravan.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 13 and 14: a player right-clicks a zombie with the Mutation Serum or a strain serum. */
class MutationSerumTest {
    /**
     * Prefix of the translation keys the serum sends to the player's action bar; the tests add the
     * case name, as in "mutation_baby".
     */
    private static final String MSG = "message.female_zombie_mod.";
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void load() {
        // Runs once per class, so the ModEntities and ModItems holders can be resolved before any
        // test calls get().
        ModLoader.loadMods(Dist.CLIENT);
    }

    @BeforeEach
    void world() {
        // A new server for each test, so entities, sounds, particles and action-bar messages left
        // by one test never reach the next one's asserts.
        MinecraftServer server = new MinecraftServer();
        level = server.overworld();
        player = server.login("Tester", 0.5, 64, 0.5);
    }

    /** An adult: the game makes about one zombie in twenty a baby, and the serum refuses babies. */
    private Zombie spawn(EntityType<? extends Zombie> type) {
        // Spawned close to the player, who logs in at 0.5, 64, 0.5.
        Zombie zombie = type.spawn(level, new BlockPos(4, 64, 4), MobSpawnType.NATURAL);
        zombie.setBaby(false);
        return zombie;
    }

    private void hold(Item item, int count) {
        // A new stack each time, so the counts checked after a click always start from the count
        // given here.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
    }

    /**
     * The game's right-click on an entity runs on both sides: the client on its copies of the player
     * and the zombie (here a player in a client-side level made for the purpose, and the zombie loaded
     * from the server's save), then the server. Returns the client's result and the server's.
     */
    private InteractionResult[] rightClick(Zombie zombie) {
        // A level with no server behind it, used only for the client half of the click.
        Level clientLevel = new Level(Level.OVERWORLD, true) { };
        // The client player copies the server player's creative flag, so both sides see the same
        // game mode; its client messages are dropped, so only the server player records action-bar
        // messages.
        Player clientPlayer = new Player(ServerPlayer.TYPE, clientLevel) {
            @Override public boolean isCreative() { return player.isCreative(); }
            @Override public boolean isSpectator() { return false; }
            @Override public void displayClientMessage(Component message, boolean actionBar) { }
        };
        // A copy, so anything the client side does to its stack cannot touch the server player's
        // stack; the count taken below checks that the client leaves it alone.
        ItemStack clientStack = player.getMainHandItem().copy();
        clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, clientStack);
        // A fresh zombie of the same type, loaded from the server zombie's saved tag, so it has
        // the same variant, baby flag, health and gear.
        Zombie clientZombie = (Zombie) zombie.getType().create(clientLevel);
        clientZombie.load(zombie.saveWithoutId(new CompoundTag()));
        clientLevel.addFreshEntity(clientZombie);
        int before = clientStack.getCount();

        InteractionResult client = clientPlayer.interactOn(clientZombie, InteractionHand.MAIN_HAND);
        // The client only swings the arm: its copy is never replaced and its stack never shrinks.
        assertEquals(List.of(clientZombie), clientLevel.getEntities());
        assertEquals(before, clientStack.getCount());
        // Index 0 holds the client result and index 1 the server result; the server side runs
        // second, after the client checks have passed.
        return new InteractionResult[] {client, player.interactOn(zombie, InteractionHand.MAIN_HAND)};
    }

    private String lastActionBarKey() {
        // Throws if no message has been sent yet, because getLast fails on an empty list.
        return ((MutableComponent) player.getActionBarMessages().getLast()).getKey();
    }

    /** The one zombie the serum produced: the old one is gone and exactly one new adult zombie stands in the level. */
    private Zombie mutate(Zombie zombie) {
        InteractionResult[] results = rightClick(zombie);
        assertEquals(InteractionResult.SUCCESS, results[0]);
        assertEquals(InteractionResult.CONSUME, results[1]);
        assertTrue(zombie.isRemoved());
        // Counting every Zombie in the level works only because each earlier mutate discards its
        // result and each source zombie is removed by the serum.
        List<Zombie> zombies = level.getEntitiesOfClass(Zombie.class);
        assertEquals(1, zombies.size());
        Zombie result = zombies.getFirst();
        assertFalse(result.isBaby(), "an adult stays grown");
        // The returned reference still answers getType, getVariantId and health after discard;
        // discarding it leaves the level free of zombies for the next call.
        result.discard();
        return result;
    }

    @Test
    void serumMovesPlainSpecialAndUltraUniqueZombiesOneStepAlongTheChain() {
        // Every outcome a plain zombie may turn into: the four special zombies and every mutation
        // zombie.
        Set<EntityType<?>> specials = new HashSet<>(List.of(ModEntities.RUNNER_ZOMBIE.get(), ModEntities.BRUTE_ZOMBIE.get(),
                ModEntities.HUNTER_ZOMBIE.get(), ModEntities.PLAGUE_ZOMBIE.get()));
        ModEntities.MUTATION_ZOMBIES.forEach(holder -> specials.add(holder.get()));
        Set<EntityType<?>> fromPlain = new HashSet<>();
        // Runner is special 0 (ultra-unique 0 or 1), mutation 5 special 9 (18 or 19); ultra-unique 7 gives ultra 14 or 15.
        Set<Integer> fromRunner = new HashSet<>();
        Set<Integer> fromMutation = new HashSet<>();
        Set<Integer> fromUltraUnique = new HashSet<>();
        int females = 0;
        // 300 rounds. Plain zombies are tried only in the first 20 and Runner and mutation 5 only
        // in the first 30, while ultra-unique 7 runs in every round to give a large enough count
        // of female variants.
        for (int i = 0; i < 300; i++) {
            // 16 serums each round, more than the four mutate calls a round makes.
            hold(ModItems.MUTATION_SERUM.get(), 16);
            if (i < 20) fromPlain.add(mutate(spawn(EntityType.ZOMBIE)).getType());
            if (i < 30) {
                fromRunner.add(((UltraUniqueZombie) mutate(spawn(ModEntities.RUNNER_ZOMBIE.get()))).getVariantId());
                fromMutation.add(((UltraUniqueZombie) mutate(spawn(ModEntities.MUTATION_ZOMBIES.get(5).get()))).getVariantId());
            }
            // Each result of an ultra-unique zombie is either a female variant or an ultra zombie,
            // and in both cases its entity type must be the list entry at its variant id.
            Zombie result = mutate(spawn(ModEntities.ULTRA_UNIQUE_ZOMBIES.get(7).get()));
            if (result instanceof FemaleVariantZombie female) {
                assertEquals(ModEntities.FEMALE_VARIANT_ZOMBIES.get(female.getVariantId()).get(), female.getType());
                females++;
            } else {
                assertEquals(ModEntities.ULTRA_ZOMBIES.get(((UltraZombie) result).getVariantId()).get(), result.getType());
                fromUltraUnique.add(((UltraZombie) result).getVariantId());
            }
        }
        // More than 10 distinct types out of 20 draws shows that plain zombies spread over the
        // special and mutation types.
        assertTrue(specials.containsAll(fromPlain) && fromPlain.size() > 10, fromPlain.toString());
        // Both members of each pair must turn up. The pairs fit 2n and 2n + 1: special 0 gives 0
        // and 1, special 9 gives 18 and 19, ultra-unique 7 gives 14 and 15.
        assertEquals(List.of(Set.of(0, 1), Set.of(18, 19), Set.of(14, 15)), List.of(fromRunner, fromMutation, fromUltraUnique));
        // About 10% become female variants (30 of 300).
        assertTrue(females >= 10 && females <= 60, "female variants: " + females);
    }

    @Test
    void serumKeepsPositionNameGearPersistenceAndHealthRatioAndIsUsedUpOnlyOutsideCreative() {
        // Hunter gives ultra-unique 4 or 5 below, matching the 2n, 2n + 1 pattern for a special
        // with n = 2.
        Zombie old = spawn(ModEntities.HUNTER_ZOMBIE.get());
        // Off-grid coordinates and a set facing, so a replacement placed at its spawn point or
        // with default rotation fails the check below.
        old.moveTo(10.5, 64, -3.25, 45.0F, 10.0F);
        old.setCustomName(Component.literal("Greta"));
        old.setCustomNameVisible(true);
        old.setPersistenceRequired();
        List<EquipmentSlot> slots = List.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.FEET, EquipmentSlot.LEGS,
                EquipmentSlot.CHEST, EquipmentSlot.HEAD);
        // Each slot gets a different count, one more than its ordinal, so gear moved to the wrong
        // slot shows up as a wrong count.
        slots.forEach(slot -> old.setItemSlot(slot, new ItemStack(Items.ROTTEN_FLESH, slot.ordinal() + 1)));
        // A quarter of max health. The replacement has a higher max health, so it must keep this
        // ratio rather than the old hit points; a new max of 40 would give 10.
        old.setHealth(old.getMaxHealth() * 0.25F);
        // Three serums, so the single use checked below leaves 2.
        hold(ModItems.MUTATION_SERUM.get(), 3);

        UltraUniqueZombie result = (UltraUniqueZombie) mutate(old);
        assertTrue(result.getVariantId() == 4 || result.getVariantId() == 5);
        assertEquals(List.of(10.5, 64.0, -3.25, 45.0F, 10.0F),
                List.of(result.getX(), result.getY(), result.getZ(), result.getYRot(), result.getXRot()));
        assertEquals("Greta", result.getCustomName().getString());
        assertTrue(result.isCustomNameVisible());
        assertTrue(result.isPersistenceRequired());
        for (EquipmentSlot slot : slots) {
            assertEquals(slot.ordinal() + 1, result.getItemBySlot(slot).getCount(), slot.toString());
        }
        // Compared by identity: the replacement must hold its own stacks, not the old zombie's.
        assertFalse(result.getItemBySlot(EquipmentSlot.HEAD) == old.getItemBySlot(EquipmentSlot.HEAD), "gear is copied");
        assertTrue(result.getMaxHealth() > old.getMaxHealth());
        assertEquals(result.getMaxHealth() * 0.25F, result.getHealth(), 1e-3);
        assertEquals(2, player.getMainHandItem().getCount());
        MutableComponent success = (MutableComponent) player.getActionBarMessages().getLast();
        assertEquals(MSG + "mutation_success", success.getKey());
        // The zombie's custom name is the first argument of the success message, and the rendered
        // text below includes the colour code.
        assertEquals("Greta", ((Component) success.getArgs()[0]).getString());
        assertEquals("§dMutation successful: Greta", success.getString());
        // The conversion sound is the last one played, and exactly two particle sends are
        // recorded.
        assertEquals(SoundEvents.ZOMBIE_VILLAGER_CONVERTED, level.getPlayedSounds().getLast().sound());
        assertEquals(2, level.getSentParticles().size());

        // A creative player keeps the serum; an unhurt zombie gives an unhurt one.
        player.setGameMode(GameType.CREATIVE);
        // In creative mode the count stays at the 2 left by the first mutation.
        Zombie special = mutate(spawn(EntityType.ZOMBIE));
        assertEquals(special.getMaxHealth(), special.getHealth(), 1e-6);
        assertEquals(2, player.getMainHandItem().getCount());
    }

    @Test
    void serumIsRefusedByUltraUltraRareFemaleBabyAndUnknownZombiesWithoutBeingUsed() {
        // An ultra-unique zombie would otherwise be a valid source, so the baby flag alone makes
        // it refuse.
        Zombie baby = spawn(ModEntities.ULTRA_UNIQUE_ZOMBIES.get(0).get());
        baby.setBaby(true);
        // An anonymous Zombie subclass with the plain zombie's type; the cases below expect
        // mutation_invalid and strain_invalid for it.
        Zombie husk = new Zombie(EntityType.ZOMBIE, level) { };
        husk.moveTo(2, 64, 2, 0, 0);
        level.addFreshEntity(husk);
        // The message for the Mutation Serum, then for a strain serum (none: the ultra zombie takes strains).
        Object[][] cases = {
                {spawn(ModEntities.ULTRA_ZOMBIES.get(3).get()), "mutation_needs_strain", null},
                {spawn(ModEntities.ULTRA_RARE_ZOMBIES.get(100).get()), "mutation_terminal", "mutation_terminal"},
                {spawn(ModEntities.FEMALE_ZOMBIE.get()), "mutation_female_source", "strain_invalid"},
                {spawn(ModEntities.FEMALE_VARIANT_ZOMBIES.get(2).get()), "mutation_female_source", "strain_invalid"},
                {baby, "mutation_baby", "mutation_baby"},
                {husk, "mutation_invalid", "strain_invalid"},
        };
        // Each case gets the Mutation Serum (k = 1) and then strain serum 0 (k = 2); a null
        // message skips that serum.
        for (Object[] c : cases) {
            Zombie zombie = (Zombie) c[0];
            for (int k = 1; k <= 2; k++) {
                String expected = (String) c[k];
                if (expected == null) continue;
                // Five serums each time; a refusal must leave all five in hand.
                hold(k == 1 ? ModItems.MUTATION_SERUM.get() : ModItems.FEMALE_STRAIN_SERUMS.get(0).get(), 5);
                InteractionResult[] results = rightClick(zombie);
                // A refusal still answers SUCCESS on the client and CONSUME on the server, just as
                // a mutation does.
                assertEquals(List.of(InteractionResult.SUCCESS, InteractionResult.CONSUME), List.of(results), expected);
                assertEquals(MSG + expected, lastActionBarKey());
                assertFalse(zombie.isRemoved(), expected);
                assertEquals(5, player.getMainHandItem().getCount(), expected);
            }
        }
        // No zombie was added or removed, so the six case zombies are still all in the level.
        assertEquals(cases.length, level.getEntitiesOfClass(Zombie.class).size());

        // Anything else in hand, or a target that is no zombie, is left to the game.
        hold(Items.GOLDEN_APPLE, 1);
        // Another item in hand leaves the click to the game: the server answers PASS.
        assertEquals(InteractionResult.PASS, rightClick(spawn(EntityType.ZOMBIE))[1]);
        hold(ModItems.MUTATION_SERUM.get(), 1);
        // A second logged-in player as the target gives PASS, and the single serum stays in hand.
        assertEquals(InteractionResult.PASS, player.interactOn(level.getServer().login("Other", 1, 64, 1), InteractionHand.MAIN_HAND));
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void strainSerumsTurnEachLineageIntoTheUltraRareZombieOfItsPair() {
        // Eleven sources, one per strain serum, listed in the order of the strain index.
        List<Supplier<? extends EntityType<? extends Zombie>>> sources = List.of(
                ModEntities.RUNNER_ZOMBIE, ModEntities.PLAGUE_ZOMBIE, ModEntities.MUTATION_ZOMBIES.get(99),
                ModEntities.ULTRA_UNIQUE_ZOMBIES.get(0), ModEntities.ULTRA_UNIQUE_ZOMBIES.get(207), ModEntities.ULTRA_ZOMBIES.get(0),
                ModEntities.ULTRA_ZOMBIES.get(415), ModEntities.HUNTER_ZOMBIE, ModEntities.BRUTE_ZOMBIE,
                ModEntities.MUTATION_ZOMBIES.get(0), ModEntities.ULTRA_ZOMBIES.get(200));
        // The lineage id of each source, matched by index. Specials are 0 to 3 in the order
        // Runner, Brute, Hunter, Plague; mutation n is 4 + n (99 gives 103); ultra-unique n is 104
        // + n (207 gives 311); ultra n is 312 + n (415 gives 727).
        int[] lineages = {0, 3, 103, 104, 311, 312, 727, 2, 1, 4, 512};
        for (int strain = 0; strain < 11; strain++) {
            // Two serums, so one use leaves 1.
            hold(ModItems.FEMALE_STRAIN_SERUMS.get(strain).get(), 2);
            UltraRareZombie result = (UltraRareZombie) mutate(spawn(sources.get(strain).get()));
            // The expected ultra-rare id comes from the pair of lineage and strain; the entity
            // type must be the list entry at that id.
            int id = UltraRareVariantData.idForPair(lineages[strain], strain);
            assertEquals(id, result.getVariantId());
            assertEquals(ModEntities.ULTRA_RARE_ZOMBIES.get(id).get(), result.getType());
            // Each source was spawned unhurt, so the ultra-rare result must be at full health.
            assertEquals(result.getMaxHealth(), result.getHealth(), 1e-6);
            assertEquals(1, player.getMainHandItem().getCount());
        }
    }
}
