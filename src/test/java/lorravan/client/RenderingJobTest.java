/*
 * Checks that client start-up gives each mod entity family its renderer. It also checks that
 * drawing an entity yields the expected texture, scale and model parts. One client and one server
 * overworld are shared by all tests; entities are created in that level and drawn through the
 * shared EntityRenderDispatcher, whose Drawing reports texture, scales and parts. Expected feature
 * parts come from profile feature masks through the SHAPE_PARTS and FEMALE_PARTS tables. They are
 * compared after the base humanoid and always-present female parts are removed. Further tests pose
 * models after drawing other entities, or draw twice, to show that no part state carries over.
 */
package lorravan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Supplier;

import lorravan.client.model.FemaleVariantModelProfile;
import lorravan.client.model.FemaleVariantModelProfiles;
import lorravan.client.model.ZombieShapeProfile;
import lorravan.client.model.ZombieShapeProfiles;
import lorravan.client.renderer.*;
import lorravan.entity.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher.Drawing;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher.DrawnPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import com.mojang.blaze3d.vertex.PoseStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 20: client start-up registers renderers through ClientModEvents; entities are drawn. */
class RenderingJobTest {
    /**
     * Prefix added to texture arguments before comparing, so callers pass paths inside the mod's
     * namespace.
     */
    private static final String NS = "female_zombie_mod:";
    /**
     * Humanoid parts every drawing must contain; they are removed before feature parts are
     * compared.
     */
    private static final Set<String> BASE = Set.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");
    /**
     * Parts the female models draw in every case, so like BASE they never count as features.
     */
    private static final Set<String> FEMALE_ALWAYS = Set.of("chest_left", "chest_right", "left_hip", "right_hip", "rear_left", "rear_right");
    /** AdaptiveZombieModel pieces by ZombieShapeProfile bit (index = bit number). */
    private static final String[][] SHAPE_PARTS = {
        {"horn_left", "horn_right"}, {"split_left", "split_right"}, {"chest_plate"}, {"abdomen_plate"},
        {"rib_left", "rib_right"}, {"hump"}, {"spine_low", "spine_mid", "spine_high"},
        {"right_shoulder", "left_shoulder"}, {"right_blade", "left_blade"},
        {"right_elbow_spike", "left_elbow_spike"}, {"right_knee", "left_knee"},
        {"right_calf_spike", "left_calf_spike"}, {"head_spike"}};
    /** FemaleZombieModel pieces by FemaleVariantModelProfile bit. */
    private static final String[][] FEMALE_PARTS = {
        {"horn_left", "horn_right"}, {"crown_left", "crown_center", "crown_right"},
        {"shoulder_right", "shoulder_left"}, {"spine_low", "spine_mid", "spine_high"},
        {"blade_right", "blade_left"}, {"rib_left", "rib_right"}, {"hump"}, {"mutant_chest"},
        {"hip_guard_left", "hip_guard_right"}, {"forearm_right", "forearm_left"},
        {"mushroom_left", "mushroom_right"}, {"split_left", "split_right"}};

    /**
     * Set once in startClient; entities are created in level and drawn by dispatcher.
     */
    private static EntityRenderDispatcher dispatcher;
    private static ServerLevel level;

    @BeforeAll
    static void startClient() {
        dispatcher = Minecraft.init().getEntityRenderDispatcher();
        level = new MinecraftServer().overworld();
    }

    private static <T extends Entity> T create(EntityType<T> type) {
        // Each call makes a new entity of the type in the shared level without adding it to the
        // level.
        return type.create(level);
    }

    private static Set<String> parts(String[][] table, int mask) {
        Set<String> names = new TreeSet<>();
        for (int bit = 0; bit < table.length; bit++) {
            // Bit n selects row n of the table. With SHAPE_PARTS, mask 0b101 gives horn_left,
            // horn_right and chest_plate.
            if ((mask & (1 << bit)) != 0) {
                names.addAll(Set.of(table[bit]));
            }
        }
        return names;
    }

    private static Set<String> mutationParts(Drawing drawing) {
        // Copies the drawn names, then drops BASE and FEMALE_ALWAYS, leaving only feature parts.
        Set<String> names = new TreeSet<>(drawing.partNames());
        names.removeAll(BASE);
        names.removeAll(FEMALE_ALWAYS);
        return names;
    }

    private static void assertDrawn(Entity entity, String texture, float scale, Set<String> shown) {
        Drawing drawing = dispatcher.draw(entity, 0.0F);
        String what = entity.getType().toString();
        assertEquals(NS + texture, drawing.texture().toString(), what);
        // Scale must be equal on all three axes, within 1e-5.
        assertEquals(scale, drawing.scaleX(), 1e-5F, what);
        assertEquals(scale, drawing.scaleY(), 1e-5F, what);
        assertEquals(scale, drawing.scaleZ(), 1e-5F, what);
        // All base parts must be drawn, and the rest must be exactly the shown set, with nothing
        // extra.
        assertTrue(drawing.partNames().containsAll(BASE), what + " " + drawing.partNames());
        assertEquals(shown, mutationParts(drawing), what);
    }

    private static Set<String> shapeParts(Zombie zombie) {
        // Expected parts follow the zombie's own shape profile mask, not a fixed list.
        return parts(SHAPE_PARTS, ZombieShapeProfiles.forZombie(zombie).featureMask());
    }

    @Test
    void everyTypeGetsItsFamilysRenderer() {
        Map<EntityType<?>, ?> renderers = dispatcher.getRenderers();
        // Exact count of registered renderers, so adding or dropping any entity type changes it.
        assertEquals(8747, renderers.size());
        // Each key is a collection of type suppliers: a generated family as a whole, or a list of
        // single types.
        Map<Iterable<? extends Supplier<? extends EntityType<?>>>, Class<?>> families = Map.of(
            ModEntities.MUTATION_ZOMBIES, MutationZombieRenderer.class,
            ModEntities.ULTRA_UNIQUE_ZOMBIES, UltraUniqueZombieRenderer.class,
            ModEntities.ULTRA_ZOMBIES, UltraZombieRenderer.class,
            ModEntities.FEMALE_VARIANT_ZOMBIES, FemaleVariantZombieRenderer.class,
            ModEntities.ULTRA_RARE_ZOMBIES, UltraRareZombieRenderer.class,
            List.of(ModEntities.RUNNER_ZOMBIE, ModEntities.BRUTE_ZOMBIE, ModEntities.HUNTER_ZOMBIE,
                ModEntities.PLAGUE_ZOMBIE), VariantZombieRenderer.class,
            List.of(ModEntities.FEMALE_ZOMBIE), FemaleZombieRenderer.class);
        families.forEach((types, rendererClass) -> types.forEach(type ->
            assertSame(rendererClass, renderers.get(type.get()).getClass(), type.get().toString())));
    }

    @Test
    void oneEntityOfEachFamilyDrawsWithItsTextureScaleAndParts() {
        assertDrawn(create(ModEntities.FEMALE_ZOMBIE.get()), "textures/entity/female_zombie.png", 1.0F, Set.of());
        // Each row holds a type supplier, a texture stem expanded to
        // textures/entity/<stem>_zombie.png, and a scale.
        Object[][] fixed = {{ModEntities.RUNNER_ZOMBIE, "runner", 0.92F}, {ModEntities.BRUTE_ZOMBIE, "brute", 1.25F},
            {ModEntities.HUNTER_ZOMBIE, "hunter", 1.02F}, {ModEntities.PLAGUE_ZOMBIE, "plague", 1.05F}};
        for (Object[] row : fixed) {
            Zombie zombie = (Zombie) create(((Supplier<EntityType<?>>) row[0]).get());
            assertDrawn(zombie, "textures/entity/" + row[1] + "_zombie.png", (Float) row[2], shapeParts(zombie));
            // Shadow radius is half the scale: the brute's 1.25 gives 0.625.
            assertEquals(0.5F * (Float) row[2], dispatcher.draw(zombie, 0.0F).shadowRadius(), 1e-6F);
        }
        // One member of each generated family, with expected texture and scale read from its
        // variant-data class for the same index.
        MutationZombie mutation = create(ModEntities.MUTATION_ZOMBIES.get(37).get());
        assertDrawn(mutation, MutationVariantData.texturePath(37), MutationVariantData.renderScale(37), shapeParts(mutation));
        UltraUniqueZombie unique = create(ModEntities.ULTRA_UNIQUE_ZOMBIES.get(150).get());
        assertDrawn(unique, GenerationVariantData.ultraUniqueTexturePath(150), GenerationVariantData.ultraUniqueScale(150), shapeParts(unique));
        UltraZombie ultra = create(ModEntities.ULTRA_ZOMBIES.get(301).get());
        assertDrawn(ultra, GenerationVariantData.ultraTexturePath(301), GenerationVariantData.ultraScale(301), shapeParts(ultra));
        UltraRareZombie rare = create(ModEntities.ULTRA_RARE_ZOMBIES.get(5000).get());
        assertDrawn(rare, UltraRareVariantData.texturePath(5000), UltraRareVariantData.renderScale(5000), shapeParts(rare));
        FemaleVariantZombie female = create(ModEntities.FEMALE_VARIANT_ZOMBIES.get(7).get());
        // These names are rows 3, 6, 8 and 10 of FEMALE_PARTS, the bits set in variant 7's mask.
        assertDrawn(female, GenerationVariantData.femaleTexturePath(7), GenerationVariantData.femaleScale(7),
            Set.of("spine_low", "spine_mid", "spine_high", "hump", "hip_guard_left", "hip_guard_right", "mushroom_left", "mushroom_right"));
        assertTrue(dispatcher.draw(female, 0.0F).partNames().containsAll(FEMALE_ALWAYS));
    }

    @Test
    void everyFeatureBitShowsExactlyItsParts() {
        int seenShape = 0;
        int missedShape = 0;
        // Every mutation type plus every 97th ultra-rare id below 8008, which is ids 0 through
        // 7954, 83 of them.
        var adaptive = new ArrayList<Zombie>();
        ModEntities.MUTATION_ZOMBIES.forEach(h -> adaptive.add(create(h.get())));
        for (int id = 0; id < 8008; id += 97) {
            adaptive.add(create(ModEntities.ULTRA_RARE_ZOMBIES.get(id).get()));
        }
        for (Zombie zombie : adaptive) {
            int mask = ZombieShapeProfiles.forZombie(zombie).featureMask();
            // seenShape gathers bits set on some zombie; missedShape gathers bits clear on some
            // zombie.
            seenShape |= mask;
            missedShape |= ~mask;
            assertEquals(parts(SHAPE_PARTS, mask), mutationParts(dispatcher.draw(zombie, 0.0F)), zombie.getType().toString());
        }
        // 0x1FFF covers the 13 rows of SHAPE_PARTS, so each bit must be on for one zombie and off
        // for another.
        assertEquals(0x1FFF, seenShape & missedShape & 0x1FFF, "every shape bit seen on and off");
        int seenFemale = 0;
        for (var holder : ModEntities.FEMALE_VARIANT_ZOMBIES) {
            FemaleVariantZombie female = create(holder.get());
            // Female variants take their profile from the variant id, not from the entity.
            int mask = FemaleVariantModelProfiles.forVariant(female.getVariantId()).featureMask();
            seenFemale |= mask;
            assertEquals(parts(FEMALE_PARTS, mask), mutationParts(dispatcher.draw(female, 0.0F)), holder.getId().toString());
        }
        // All 12 female feature bits must appear on some variant; being off is not checked.
        assertEquals(0xFFF, seenFemale);
    }

    /** drawnBefore's renderer model posed for next: its mutation parts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Set<String> drawModelFor(Entity drawnBefore, Zombie next) {
        // Drawing drawnBefore first leaves its renderer's model in whatever state that drawing
        // set.
        dispatcher.draw(drawnBefore, 0.0F);
        HumanoidModel model = (HumanoidModel) ((LivingEntityRenderer) dispatcher.getRenderer(drawnBefore)).getModel();
        // Poses that same model for another entity without drawing it, so any state not reset per
        // entity would show.
        model.setupAnim(next, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        Set<String> names = new TreeSet<>();
        model.renderToBuffer(new PoseStack(), (path, part, pose) -> names.add(part.getName()), 0, 0, -1);
        names.removeAll(BASE);
        names.removeAll(FEMALE_ALWAYS);
        return names;
    }

    @Test
    void nonVariantDrawnAfterVariantShowsNothingLeftOver() {
        FemaleVariantZombie variant = create(ModEntities.FEMALE_VARIANT_ZOMBIES.get(9).get());
        // After a female variant, posing the model for the plain female zombie must show no
        // feature parts.
        assertEquals(Set.of(), drawModelFor(variant, create(ModEntities.FEMALE_ZOMBIE.get())));
        Zombie plain = create(EntityType.ZOMBIE);
        BruteZombie brute = create(ModEntities.BRUTE_ZOMBIE.get());
        // After a brute, posing for a vanilla zombie must show exactly that zombie's own shape
        // parts.
        assertEquals(shapeParts(plain), drawModelFor(brute, plain));
    }

    @Test
    void profileGivesPartScalesOffsetsHunchAndCant() {
        int wanted = ZombieShapeProfile.SPINES | ZombieShapeProfile.CHEST_PLATE | ZombieShapeProfile.SPLIT_HEAD;
        // Takes the first ultra-rare type whose mask has all three wanted bits; orElseThrow fails
        // the test if none does.
        UltraRareZombie rare = ModEntities.ULTRA_RARE_ZOMBIES.stream().map(h -> create(h.get()))
            .filter(z -> (ZombieShapeProfiles.forZombie(z).featureMask() & wanted) == wanted).findFirst().orElseThrow();
        ZombieShapeProfile p = ZombieShapeProfiles.forZombie(rare);
        // Baseline: the plain zombie model's pose for this entity on the same layer.
        ZombieModel<Zombie> b = new ZombieModel<>(dispatcher.getModelSet().bakeLayer(ClientModEvents.CUSTOM_ZOMBIE_LAYER));
        // Poses the baseline with the entity's tick count as age and its X rotation as head pitch.
        b.setupAnim(rare, 0.0F, 0.0F, rare.tickCount, 0.0F, rare.getXRot());
        dispatcher.draw(rare, 0.0F);
        Drawing drawing = dispatcher.draw(rare, 0.0F); // twice: offsets must not pile up
        Function<String, DrawnPart> part = name -> drawing.part(name).orElseThrow(() -> new AssertionError(name));
        // Rows come in pairs: drawn values, then expected ones from the profile or from the
        // baseline plus profile offsets. Right arm x is baseline minus armSpread and left plus it;
        // armCant adds to the right zRot and subtracts from the left. Split yaw is mirrored, and
        // the chest plate keeps x scale 1 while its z scale is plateDepth.
        float[][] checks = {
            scale(part.apply("head")), {p.headScaleX(), p.headScaleY(), p.headScaleZ()},
            scale(part.apply("hat")), {p.headScaleX(), p.headScaleY(), p.headScaleZ()},
            scale(part.apply("body")), {p.bodyScaleX(), p.bodyScaleY(), p.bodyScaleZ()},
            scale(part.apply("left_arm")), {p.armScaleX(), p.armScaleY(), p.armScaleZ()},
            scale(part.apply("right_leg")), {p.legScaleX(), p.legScaleY(), p.legScaleZ()},
            {part.apply("head").y(), part.apply("head").z()},
            {b.head.y + p.headYOffset(), b.head.z + p.headZOffset()},
            {part.apply("body").y(), part.apply("body").z(), part.apply("body").xRot()},
            {b.body.y + p.bodyYOffset(), b.body.z + p.bodyZOffset(), b.body.xRot + p.hunch()},
            {part.apply("right_arm").x(), part.apply("left_arm").x(), part.apply("right_arm").y(), part.apply("left_arm").z()},
            {b.rightArm.x - p.armSpread(), b.leftArm.x + p.armSpread(), b.rightArm.y + p.armYOffset(), b.leftArm.z + p.armZOffset()},
            {part.apply("right_arm").zRot(), part.apply("left_arm").zRot()}, {b.rightArm.zRot + p.armCant(), b.leftArm.zRot - p.armCant()},
            {part.apply("right_leg").x(), part.apply("left_leg").y()},
            {b.rightLeg.x - p.legSpread(), b.leftLeg.y + p.legYOffset()},
            {part.apply("spine_mid").xScale(), part.apply("chest_plate").zScale(), part.apply("chest_plate").xScale(),
                part.apply("split_left").yRot(), part.apply("split_right").yRot()},
            {p.spineScale(), p.plateDepth(), 1.0F, p.splitYaw(), -p.splitYaw()}};
        // Steps two rows at a time; "check 4 value 1" is the right leg's Y scale.
        for (int i = 0; i < checks.length; i += 2) {
            for (int k = 0; k < checks[i].length; k++) {
                assertEquals(checks[i + 1][k], checks[i][k], 1e-5F, "check " + i / 2 + " value " + k);
            }
        }
        // Variant 9's feature parts are scaled by its profile: horn Y, blade X, spine X and rib Y.
        FemaleVariantZombie female = create(ModEntities.FEMALE_VARIANT_ZOMBIES.get(9).get());
        FemaleVariantModelProfile f = FemaleVariantModelProfiles.forVariant(9);
        Drawing fd = dispatcher.draw(female, 0.0F);
        assertEquals(f.hornScale(), fd.part("horn_right").orElseThrow().yScale(), 1e-6F);
        assertEquals(f.bladeScale(), fd.part("blade_left").orElseThrow().xScale(), 1e-6F);
        assertEquals(f.spineScale(), fd.part("spine_high").orElseThrow().xScale(), 1e-6F);
        assertEquals(f.ribScale(), fd.part("rib_left").orElseThrow().yScale(), 1e-6F);
    }

    @Test
    void drawingOneEntityTwiceOrAfterAnotherGivesTheSamePivots() {
        EntityType<UltraRareZombie> type = ModEntities.ULTRA_RARE_ZOMBIES.get(4321).get();
        // The first drawing of a fresh entity, pivots included, is the reference.
        List<DrawnPart> first = dispatcher.draw(create(type), 0.0F).parts();
        Zombie other = create(type);
        // A second entity drawn after the first, then again after itself, must give equal parts,
        // so no pivot or offset builds up.
        assertEquals(first, dispatcher.draw(other, 0.0F).parts());
        assertEquals(first, dispatcher.draw(other, 0.0F).parts());
    }

    private static float[] scale(DrawnPart part) {
        // X, Y, Z order, matching the profile's scale triples in the checks.
        return new float[] {part.xScale(), part.yScale(), part.zScale()};
    }
}
