/*
 * Spawns mod zombies in a fresh server world for each test and checks three behaviours. The first
 * is what one weak hit leaves on a player and on the attacker. The second is which base attribute
 * values a variant spawns with and has after a save and load. The third is which babies from saved
 * data grow up after 24000 ticks. spawn places a zombie at a fixed block, hit logs a new player in
 * beside it and sums the outcome into one string, and assertStats compares the PROFILE attributes
 * in order.
 */
package lorravan.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 15 and 16: zombies hit, spawn, are saved and loaded, and timed babies grow up. */
class ZombieVariantTest {
    /**
     * The order matters, since every expected array lists values in this order, from max health at
     * index 0 to attack knockback at index 6.
     */
    private static final List<Holder<Attribute>> PROFILE = List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED,
            Attributes.ATTACK_DAMAGE, Attributes.FOLLOW_RANGE, Attributes.ARMOR, Attributes.KNOCKBACK_RESISTANCE, Attributes.ATTACK_KNOCKBACK);
    private MinecraftServer server;
    private ServerLevel level;
    /**
     * Gives each logged-in target a distinct name; it starts at zero for each test instance.
     */
    private int players;

    @BeforeAll
    static void load() {
        ModLoader.loadMods(Dist.CLIENT);
    }

    @BeforeEach
    void world() {
        // A new server per test keeps entities and ticks of one test out of the next.
        server = new MinecraftServer();
        level = server.overworld();
    }

    private <T extends Zombie> T spawn(Supplier<EntityType<T>> type) {
        // Every zombie here spawns at block (2, 64, 2) as a natural spawn.
        return type.get().spawn(level, new BlockPos(2, 64, 2), MobSpawnType.NATURAL);
    }

    private static String effects(LivingEntity entity, String prefix) {
        List<String> out = new ArrayList<>();
        for (MobEffectInstance e : entity.getActiveEffects()) {
            // Each effect reads as its id without the "effect.minecraft." prefix, then
            // duration/amplifier; e.g. slowness for 50 ticks at amplifier 0 gives "slowness 50/0".
            out.add(prefix + e.getEffect().value().getDescriptionId().replace("effect.minecraft.", "") + " " + e.getDuration() + "/" + e.getAmplifier());
        }
        return String.join(", ", out);
    }

    /** A weak hit on a fresh player; what it left on the player and on the wounded attacker. */
    private String hit(Zombie attacker) {
        // Damage 1 takes the player from 20 to 19, and starting 10 below max health leaves room
        // for a heal on hit to show.
        attacker.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        attacker.setHealth(attacker.getMaxHealth() - 10.0F);
        float before = attacker.getHealth();
        // The target stands one block along x from the attacker, at y 64.
        ServerPlayer target = server.login("Target" + players++, attacker.getX() + 1, 64, attacker.getZ());
        assertTrue(attacker.doHurtTarget(target));
        assertEquals(19.0F, target.getHealth());
        List<String> parts = new ArrayList<>();
        // Parts follow a fixed order (target effects, target fire ticks, attacker effects marked
        // "self", then heal), so "" means the hit did nothing beyond damage.
        if (!effects(target, "").isEmpty()) parts.add(effects(target, ""));
        if (target.getRemainingFireTicks() > 0) parts.add("fire " + target.getRemainingFireTicks());
        if (!effects(attacker, "").isEmpty()) parts.add(effects(attacker, "self "));
        // Health gained is printed with two decimals under Locale.ROOT, e.g. a gain of 1.8 reads
        // "heal 1.80".
        if (attacker.getHealth() != before) parts.add(String.format(Locale.ROOT, "heal %.2f", attacker.getHealth() - before));
        return String.join(", ", parts);
    }

    @Test
    void aHitGivesTheEffectsFireOrSelfHealOfTheAttackersFamily() {
        // Base types: the hunter slows, the plague zombie poisons and weakens, and the runner and
        // female variant 4 add nothing.
        assertEquals("slowness 50/0", hit(spawn(ModEntities.HUNTER_ZOMBIE)));
        assertEquals("poison 80/0, weakness 120/0", hit(spawn(ModEntities.PLAGUE_ZOMBIE)));
        assertEquals("", hit(spawn(ModEntities.RUNNER_ZOMBIE)));
        assertEquals("", hit(spawn(ModEntities.FEMALE_VARIANT_ZOMBIES.get(4))));

        // Per family 0..9: mutations in slot 7, ultra-unique and ultra zombies of branch 0, ultra-rare of the origin line.
        String[] mutation = {"fire 68", "slowness 85/1", "weakness 112/0", "", "poison 90/0",
                "slowness 46/0, self speed 49/0", "heal 1.80", "hunger 115/0, weakness 45/0", "", "darkness 63/0"};
        String[] ultraUnique = {"fire 80", "slowness 110/1", "weakness 120/0", "", "poison 110/1",
                "self speed 90/1", "heal 3.50", "hunger 140/1, weakness 90/0", "slowness 60/0", "darkness 105/0"};
        String[] ultra = {"fire 120", "slowness 150/2", "weakness 160/1", "slowness 60/0", "poison 150/2",
                "self speed 130/2", "heal 5.00", "hunger 180/2, weakness 120/1", "slowness 90/1", "darkness 150/1"};
        String[] ultraRare = {"fire 160", "slowness 180/2", "weakness 180/2", "slowness 90/1", "poison 180/2",
                "self speed 180/2", "heal 7.00", "hunger 180/2, weakness 90/1", "slowness 90/2", "darkness 180/2"};
        for (int family = 0; family < 10; family++) {
            // For each family this uses special 4+family*10; its branch 0 child is special*2, that
            // child's first ultra is special*4, and its ultra-rare origin line is lineage*11+0.
            int special = 4 + family * 10;
            assertEquals(mutation[family], hit(spawn(ModEntities.MUTATION_ZOMBIES.get(family * 10 + 7))), "mutation family " + family);
            assertEquals(ultraUnique[family], hit(spawn(ModEntities.ULTRA_UNIQUE_ZOMBIES.get(special * 2))), "ultra-unique family " + family);
            assertEquals(ultra[family], hit(spawn(ModEntities.ULTRA_ZOMBIES.get(special * 4))), "ultra family " + family);
            assertEquals(ultraRare[family], hit(spawn(ModEntities.ULTRA_RARE_ZOMBIES.get(special * 11))), "ultra-rare family " + family);
        }
        // An ultra-rare zombie's female line adds its family's weaker trait, unless it repeats the lineage's.
        int toxicLineage = 4 + 40;
        assertEquals("poison 180/2, slowness 100/1", hit(spawn(ModEntities.ULTRA_RARE_ZOMBIES.get(toxicLineage * 11 + 2))));
        assertEquals("poison 180/2, fire 80", hit(spawn(ModEntities.ULTRA_RARE_ZOMBIES.get(toxicLineage * 11 + 1))));
        assertEquals("poison 180/2", hit(spawn(ModEntities.ULTRA_RARE_ZOMBIES.get(toxicLineage * 11 + 5))));
    }

    private static void assertStats(double[] expected, Zombie zombie, String what) {
        // Compares base values, not the values after modifiers, within 1e-6.
        for (int a = 0; a < PROFILE.size(); a++) assertEquals(expected[a], zombie.getAttribute(PROFILE.get(a)).getBaseValue(), 1e-6, what + " " + a);
    }

    @Test
    void variantsSpawnWithTheirProfileAtFullHealthAndGetItBackAfterLoadingWithHealthCapped() {
        // Each entry of expected belongs to the type at the same index in this list.
        List<Supplier<? extends EntityType<? extends Zombie>>> types = List.of(ModEntities.MUTATION_ZOMBIES.get(57),
                ModEntities.ULTRA_UNIQUE_ZOMBIES.get(13), ModEntities.ULTRA_ZOMBIES.get(300),
                ModEntities.FEMALE_VARIANT_ZOMBIES.get(9), ModEntities.ULTRA_RARE_ZOMBIES.get(4321));
        // Health, speed, damage, follow range, armour, knockback resistance, attack knockback.
        double[][] expected = {{32.2, 0.311, 5.86, 57.8, 3.25, 0.1, 0.21}, {43.9, 0.289, 8.56, 48.0, 6.0, 0.27, 0.33},
                {57.645, 0.266, 9.28, 71.0, 8.0, 0.365, 0.605},
                // Female variants set four stats; follow range and knockback stay the type's defaults.
                {48.0, 0.287, 7.65, 35.0, 6.95, 0.0, 0.0}, {141.2, 0.3117, 22.22, 95.0, 19.6, 0.6528, 0.883}};
        for (int i = 0; i < types.size(); i++) {
            EntityType<? extends Zombie> type = types.get(i).get();
            Zombie zombie = type.spawn(level, new BlockPos(i, 64, 0), MobSpawnType.SPAWN_EGG);
            // Max health must differ from the type's registered default, showing that the variant
            // profile replaced it.
            assertNotEquals(DefaultAttributes.getSupplier(type).getBaseValue(Attributes.MAX_HEALTH), zombie.getMaxHealth(), 1e-6);
            assertStats(expected[i], zombie, type + " spawned");
            // Health starts at the new maximum, not at the default.
            assertEquals(zombie.getMaxHealth(), zombie.getHealth(), 1e-6);

            // Saved wounded, loaded, ticked once: the same stats and the wound kept.
            zombie.hurt(level.damageSources().generic(), 3.0F);
            Zombie loaded = type.create(level);
            loaded.load(zombie.saveWithoutId(new CompoundTag()));
            // The original is discarded so that only the loaded copy stays in the level.
            zombie.discard();
            level.addFreshEntity(loaded);
            server.tickServer();
            assertStats(expected[i], loaded, type + " loaded");
            assertEquals(loaded.getMaxHealth() - 3.0F, loaded.getHealth(), 1e-4);

            // A save written with other stats (an older version): the profile comes back, health capped to it.
            Zombie stale = type.create(level);
            // Writes 500 into every profile stat and 400 into health before saving, so the load
            // has values far from the profile to replace.
            PROFILE.forEach(a -> stale.getAttribute(a).setBaseValue(500.0));
            stale.setHealth(400.0F);
            Zombie reloaded = type.create(level);
            reloaded.load(stale.saveWithoutId(new CompoundTag()));
            level.addFreshEntity(reloaded);
            server.tickServer();
            // The stats a female variant does not set stay as saved.
            if (i == 3) expected[i] = new double[] {48.0, 0.287, 7.65, 500.0, 6.95, 500.0, 500.0};
            assertStats(expected[i], reloaded, type + " stale");
            // The saved 400 health comes back capped at the profile's max health, e.g. 32.2 for
            // the first type.
            assertEquals(expected[i][0], reloaded.getHealth(), 1e-4);
            // Both copies are removed before the next type spawns in the same level.
            loaded.discard();
            reloaded.discard();
        }
    }

    @Test
    void timedBabiesFromAnOlderSaveGrowUpAfter24000TicksAcrossASaveWhileOtherBabiesStayBabies() {
        // Four babies are built from hand-written save data; the first three carry a timed-baby
        // flag and the last only IsBaby.
        List<Supplier<? extends EntityType<? extends Zombie>>> types = List.of(ModEntities.RUNNER_ZOMBIE,
                ModEntities.ULTRA_RARE_ZOMBIES.get(8007), ModEntities.FEMALE_VARIANT_ZOMBIES.get(3), ModEntities.MUTATION_ZOMBIES.get(0));
        // What an older world saved: the timed-baby flag alone, or a plain baby.
        String[] flags = {"FemaleZombieBreedingBaby", "FemaleZombieBreedingBaby", "FemaleVariantBreedingBaby", "IsBaby"};
        List<Zombie> babies = new ArrayList<>();
        for (int i = 0; i < flags.length; i++) {
            CompoundTag saved = new CompoundTag();
            // Only health and one flag are written, so every other field takes its load default.
            saved.putFloat("Health", 20.0F);
            saved.putBoolean(flags[i], true);
            babies.add(types.get(i).get().create(level));
            babies.get(i).load(saved);
            level.addFreshEntity(babies.get(i));
        }

        // Halfway to 24000 ticks each baby is still a baby, and it is then saved and loaded into a
        // fresh entity so that the timer must survive the save.
        server.tickServer(12000);
        List<Zombie> loaded = new ArrayList<>();
        for (Zombie baby : babies) {
            assertTrue(baby.isBaby());
            Zombie copy = (Zombie) baby.getType().create(level);
            copy.load(baby.saveWithoutId(new CompoundTag()));
            baby.discard();
            level.addFreshEntity(copy);
            loaded.add(copy);
        }
        // 11999 more ticks make 23999 in all, and every copy is still a baby.
        server.tickServer(11999);
        loaded.forEach(zombie -> assertTrue(zombie.isBaby(), zombie.getType().toString()));
        server.tickServer(1);
        // The 24000th tick grows the three timed babies, while the plain IsBaby mutation zombie
        // stays a baby.
        assertEquals(List.of(false, false, false, true), loaded.stream().map(Zombie::isBaby).toList());
    }
}
