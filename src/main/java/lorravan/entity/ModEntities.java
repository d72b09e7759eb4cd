/*
 * Declares the mod's entity types in one DeferredRegister under the female_zombie_mod namespace,
 * then supplies their base attributes and spawn rules when the matching NeoForge events fire. Five
 * single types are separate fields. Five families of numbered variants are each registered in a
 * loop that takes the count and the slug for each index from a variant data class and passes the
 * index into every entity it builds. ENTITY_TYPES has to be registered on the mod event bus, and
 * the two event handlers call get() on the holders, so they depend on registration having finished
 * first.
 */
package lorravan.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Deferred entity type registrations, together with their attributes and spawn placements. */
public final class ModEntities {
    /**
     * Everything here is static, so the class is never instantiated.
     */
    private ModEntities() {}

    /**
     * Each supplier passed to register runs only when the registry event fires, so no EntityType
     * object exists while this class initializes.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "female_zombie_mod");

    /**
     * sized takes hitbox width and height in blocks, clientTrackingRange is in chunks, and the id
     * passed to build matches the name registered in this namespace.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FemaleZombie>> FEMALE_ZOMBIE =
            ENTITY_TYPES.register("female_zombie", () -> EntityType.Builder.of(FemaleZombie::new, MobCategory.MONSTER)
                    .sized(0.68F, 1.95F)
                    .clientTrackingRange(8)
                    .build("female_zombie_mod:female_zombie"));

    public static final DeferredHolder<EntityType<?>, EntityType<RunnerZombie>> RUNNER_ZOMBIE =
            ENTITY_TYPES.register("runner_zombie", () -> EntityType.Builder.of(RunnerZombie::new, MobCategory.MONSTER)
                    .sized(0.54F, 1.82F)
                    .clientTrackingRange(8)
                    .build("female_zombie_mod:runner_zombie"));

    /**
     * The brute has the largest hitbox of the five single types, at 0.78 by 2.25 blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BruteZombie>> BRUTE_ZOMBIE =
            ENTITY_TYPES.register("brute_zombie", () -> EntityType.Builder.of(BruteZombie::new, MobCategory.MONSTER)
                    .sized(0.78F, 2.25F)
                    .clientTrackingRange(8)
                    .build("female_zombie_mod:brute_zombie"));

    /**
     * The hunter is tracked from 10 chunks away, compared with 8 for the other single types.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HunterZombie>> HUNTER_ZOMBIE =
            ENTITY_TYPES.register("hunter_zombie", () -> EntityType.Builder.of(HunterZombie::new, MobCategory.MONSTER)
                    .sized(0.60F, 1.95F)
                    .clientTrackingRange(10)
                    .build("female_zombie_mod:hunter_zombie"));

    public static final DeferredHolder<EntityType<?>, EntityType<PlagueZombie>> PLAGUE_ZOMBIE =
            ENTITY_TYPES.register("plague_zombie", () -> EntityType.Builder.of(PlagueZombie::new, MobCategory.MONSTER)
                    .sized(0.62F, 1.98F)
                    .clientTrackingRange(8)
                    .build("female_zombie_mod:plague_zombie"));

    /**
     * In each list, element i is the holder whose entities are built with variantId i, because the
     * loops add holders in index order.
     */
    public static final List<DeferredHolder<EntityType<?>, EntityType<MutationZombie>>> MUTATION_ZOMBIES;
    public static final List<DeferredHolder<EntityType<?>, EntityType<UltraUniqueZombie>>> ULTRA_UNIQUE_ZOMBIES;
    public static final List<DeferredHolder<EntityType<?>, EntityType<UltraZombie>>> ULTRA_ZOMBIES;
    public static final List<DeferredHolder<EntityType<?>, EntityType<FemaleVariantZombie>>> FEMALE_VARIANT_ZOMBIES;
    public static final List<DeferredHolder<EntityType<?>, EntityType<UltraRareZombie>>> ULTRA_RARE_ZOMBIES;

    static {
        List<DeferredHolder<EntityType<?>, EntityType<MutationZombie>>> mutations = new ArrayList<>();
        for (int i = 0; i < MutationVariantData.COUNT; i++) {
            // The loop variable cannot be captured by the lambdas, so each iteration copies its
            // index into a final local.
            final int variantId = i;
            // The slug is both the registry name and the path part of the build id, so slugs must
            // stay unique across all five families in this one register.
            String slug = MutationVariantData.slug(i);
            // The type witness is needed because the constructor lambda gives the builder nothing
            // to infer the type from. The inner lambda runs for every MutationZombie created and
            // passes it the captured index.
            mutations.add(ENTITY_TYPES.register(slug, () -> EntityType.Builder.<MutationZombie>of(
                            (type, level) -> new MutationZombie(type, level, variantId), MobCategory.MONSTER)
                    .sized(0.60F, 1.95F)
                    .clientTrackingRange(10)
                    .build("female_zombie_mod:" + slug)));
        }
        // The list is wrapped read-only so other code cannot add or remove holders after they have
        // been queued.
        MUTATION_ZOMBIES = Collections.unmodifiableList(mutations);

        List<DeferredHolder<EntityType<?>, EntityType<UltraUniqueZombie>>> ultraUnique = new ArrayList<>();
        // This loop and the three after it follow the same pattern. They differ only in the count,
        // the slug function, the hitbox and the tracking range, which is 12, 14, 10 and 16 chunks.
        for (int i = 0; i < GenerationVariantData.ULTRA_UNIQUE_COUNT; i++) {
            final int variantId = i;
            String slug = GenerationVariantData.ultraUniqueSlug(i);
            ultraUnique.add(ENTITY_TYPES.register(slug, () -> EntityType.Builder.<UltraUniqueZombie>of(
                            (type, level) -> new UltraUniqueZombie(type, level, variantId), MobCategory.MONSTER)
                    .sized(0.64F, 2.02F)
                    .clientTrackingRange(12)
                    .build("female_zombie_mod:" + slug)));
        }
        ULTRA_UNIQUE_ZOMBIES = Collections.unmodifiableList(ultraUnique);

        List<DeferredHolder<EntityType<?>, EntityType<UltraZombie>>> ultra = new ArrayList<>();
        for (int i = 0; i < GenerationVariantData.ULTRA_COUNT; i++) {
            final int variantId = i;
            String slug = GenerationVariantData.ultraSlug(i);
            ultra.add(ENTITY_TYPES.register(slug, () -> EntityType.Builder.<UltraZombie>of(
                            (type, level) -> new UltraZombie(type, level, variantId), MobCategory.MONSTER)
                    .sized(0.68F, 2.10F)
                    .clientTrackingRange(14)
                    .build("female_zombie_mod:" + slug)));
        }
        ULTRA_ZOMBIES = Collections.unmodifiableList(ultra);

        List<DeferredHolder<EntityType<?>, EntityType<FemaleVariantZombie>>> females = new ArrayList<>();
        for (int i = 0; i < GenerationVariantData.FEMALE_TYPE_COUNT; i++) {
            final int variantId = i;
            String slug = GenerationVariantData.femaleSlug(i);
            females.add(ENTITY_TYPES.register(slug, () -> EntityType.Builder.<FemaleVariantZombie>of(
                            (type, level) -> new FemaleVariantZombie(type, level, variantId), MobCategory.MONSTER)
                    .sized(0.68F, 1.95F)
                    .clientTrackingRange(10)
                    .build("female_zombie_mod:" + slug)));
        }
        FEMALE_VARIANT_ZOMBIES = Collections.unmodifiableList(females);

        List<DeferredHolder<EntityType<?>, EntityType<UltraRareZombie>>> ultraRare = new ArrayList<>();
        // Ultra rare variants get the largest hitbox here (0.70 by 2.14) and the longest tracking
        // range (16 chunks).
        for (int i = 0; i < UltraRareVariantData.COUNT; i++) {
            final int variantId = i;
            String slug = UltraRareVariantData.slug(i);
            ultraRare.add(ENTITY_TYPES.register(slug, () -> EntityType.Builder.<UltraRareZombie>of(
                            (type, level) -> new UltraRareZombie(type, level, variantId), MobCategory.MONSTER)
                    .sized(0.70F, 2.14F)
                    .clientTrackingRange(16)
                    .build("female_zombie_mod:" + slug)));
        }
        ULTRA_RARE_ZOMBIES = Collections.unmodifiableList(ultraRare);
    }

    /**
     * This runs on the attribute creation event, after registration, so every get() returns a
     * bound type. Each entry starts from the vanilla zombie attribute set, and add sets the listed
     * values on top of it. Every single type and every variant in the lists gets an entry.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(FEMALE_ZOMBIE.get(), Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 22.0)
                .add(Attributes.MOVEMENT_SPEED, 0.24)
                .add(Attributes.ATTACK_DAMAGE, 3.5)
                .build());
        // At 0.36 the runner has nearly twice the brute's 0.19 base speed (about 1.9 times), and
        // its follow range of 42 lets it notice targets farther away.
        event.put(RUNNER_ZOMBIE.get(), Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.MOVEMENT_SPEED, 0.36)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.FOLLOW_RANGE, 42.0)
                .build());
        event.put(BRUTE_ZOMBIE.get(), Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 42.0)
                .add(Attributes.MOVEMENT_SPEED, 0.19)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.45)
                .build());
        // The hunter has the longest follow range of the single types, 56, which goes with its
        // wider tracking range.
        event.put(HUNTER_ZOMBIE.get(), Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 26.0)
                .add(Attributes.MOVEMENT_SPEED, 0.31)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.FOLLOW_RANGE, 56.0)
                .build());
        event.put(PLAGUE_ZOMBIE.get(), Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 28.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .build());
        // All variants in a family share one attribute set, and the variant index plays no part in
        // these base values.
        for (DeferredHolder<EntityType<?>, EntityType<MutationZombie>> holder : MUTATION_ZOMBIES) {
            event.put(holder.get(), Zombie.createAttributes()
                    .add(Attributes.MAX_HEALTH, 30.0)
                    .add(Attributes.MOVEMENT_SPEED, 0.24)
                    .add(Attributes.ATTACK_DAMAGE, 5.0)
                    .add(Attributes.FOLLOW_RANGE, 40.0)
                    .add(Attributes.ARMOR, 2.0)
                    .add(Attributes.KNOCKBACK_RESISTANCE, 0.10)
                    .add(Attributes.ATTACK_KNOCKBACK, 0.15)
                    .build());
        }
        for (DeferredHolder<EntityType<?>, EntityType<UltraUniqueZombie>> holder : ULTRA_UNIQUE_ZOMBIES) {
            event.put(holder.get(), Zombie.createAttributes()
                    .add(Attributes.MAX_HEALTH, 45.0)
                    .add(Attributes.MOVEMENT_SPEED, 0.27)
                    .add(Attributes.ATTACK_DAMAGE, 8.0)
                    .add(Attributes.FOLLOW_RANGE, 50.0)
                    .add(Attributes.ARMOR, 5.0)
                    .add(Attributes.KNOCKBACK_RESISTANCE, 0.20)
                    .add(Attributes.ATTACK_KNOCKBACK, 0.30)
                    .build());
        }
        // Ultra variants sit between ultra unique and ultra rare, for example 62 health against 45
        // and 90.
        for (DeferredHolder<EntityType<?>, EntityType<UltraZombie>> holder : ULTRA_ZOMBIES) {
            event.put(holder.get(), Zombie.createAttributes()
                    .add(Attributes.MAX_HEALTH, 62.0)
                    .add(Attributes.MOVEMENT_SPEED, 0.29)
                    .add(Attributes.ATTACK_DAMAGE, 11.0)
                    .add(Attributes.FOLLOW_RANGE, 60.0)
                    .add(Attributes.ARMOR, 8.0)
                    .add(Attributes.KNOCKBACK_RESISTANCE, 0.32)
                    .add(Attributes.ATTACK_KNOCKBACK, 0.45)
                    .build());
        }
        for (DeferredHolder<EntityType<?>, EntityType<FemaleVariantZombie>> holder : FEMALE_VARIANT_ZOMBIES) {
            event.put(holder.get(), Zombie.createAttributes()
                    .add(Attributes.MAX_HEALTH, 34.0)
                    .add(Attributes.MOVEMENT_SPEED, 0.27)
                    .add(Attributes.ATTACK_DAMAGE, 5.5)
                    .add(Attributes.ARMOR, 3.0)
                    .build());
        }
        // Ultra rare has the highest value for every attribute it sets, for example 90 health and
        // 12 armor.
        for (DeferredHolder<EntityType<?>, EntityType<UltraRareZombie>> holder : ULTRA_RARE_ZOMBIES) {
            event.put(holder.get(), Zombie.createAttributes()
                    .add(Attributes.MAX_HEALTH, 90.0)
                    .add(Attributes.MOVEMENT_SPEED, 0.30)
                    .add(Attributes.ATTACK_DAMAGE, 14.0)
                    .add(Attributes.FOLLOW_RANGE, 72.0)
                    .add(Attributes.ARMOR, 12.0)
                    .add(Attributes.KNOCKBACK_RESISTANCE, 0.40)
                    .add(Attributes.ATTACK_KNOCKBACK, 0.65)
                    .build());
        }
    }

    /**
     * Every type is placed on the ground using the heightmap that ignores leaves. The monster
     * check ignores light level, so these can spawn in daylight on any difficulty other than
     * peaceful. REPLACE overrides any placement already registered for the type instead of
     * combining with it.
     */
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        event.register(FEMALE_ZOMBIE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(RUNNER_ZOMBIE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(BRUTE_ZOMBIE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(HUNTER_ZOMBIE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(PLAGUE_ZOMBIE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Placements are registered per holder, so every variant index gets one. Adding a family
        // means adding a loop here as well as in registerAttributes.
        for (DeferredHolder<EntityType<?>, EntityType<MutationZombie>> holder : MUTATION_ZOMBIES) {
            event.register(holder.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
        for (DeferredHolder<EntityType<?>, EntityType<UltraUniqueZombie>> holder : ULTRA_UNIQUE_ZOMBIES) {
            event.register(holder.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
        for (DeferredHolder<EntityType<?>, EntityType<UltraZombie>> holder : ULTRA_ZOMBIES) {
            event.register(holder.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
        for (DeferredHolder<EntityType<?>, EntityType<FemaleVariantZombie>> holder : FEMALE_VARIANT_ZOMBIES) {
            event.register(holder.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
        for (DeferredHolder<EntityType<?>, EntityType<UltraRareZombie>> holder : ULTRA_RARE_ZOMBIES) {
            event.register(holder.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
    }
}
