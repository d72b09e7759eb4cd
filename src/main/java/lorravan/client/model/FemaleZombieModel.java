/*
 * Builds and poses a zombie model on a 128 by 128 texture that holds the humanoid base parts, six
 * body-shaping pieces and 24 mutation pieces. Each frame, setupAnim takes ZombieModel's pose,
 * hides every mutation piece, then, for a FemaleVariantZombie, looks up a profile by variant id,
 * shows the pieces whose group bit is in its mask and sizes them from its scales. Any other zombie
 * gets the none() profile's scales and no mutations. All flags and scales live on this one model
 * instance and are rewritten every frame, so nothing carries over between entities. The part
 * helper is shared with AdaptiveZombieModel.
 */
package lorravan.client.model;

import lorravan.entity.FemaleVariantZombie;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.monster.Zombie;

public class FemaleZombieModel<T extends Zombie> extends ZombieModel<T>
{
    /**
     * One bit per mutation group, the same bits as FemaleVariantModelProfile's featureMask, and
     * one group can drive up to three pieces.
     */
    private static final int HORNS = 1 << 0;
    private static final int CROWN = 1 << 1;
    private static final int SHOULDERS = 1 << 2;
    private static final int SPINES = 1 << 3;
    private static final int BLADES = 1 << 4;
    private static final int RIBS = 1 << 5;
    private static final int HUMP = 1 << 6;
    private static final int PLATE = 1 << 7;
    private static final int HIPS = 1 << 8;
    private static final int FOREARM = 1 << 9;
    private static final int MUSHROOMS = 1 << 10;
    /**
     * SPLIT_CROWN is the highest bit, so every group fits in the low 12 bits of a mask.
     */
    private static final int SPLIT_CROWN = 1 << 11;

    /**
     * These six shape the body and sit outside hideMutations, the set calls and scaleMutations, so
     * no code here changes their visibility or scale; they keep the state they were built with,
     * variant or not.
     */
    private final ModelPart chestLeft;
    private final ModelPart chestRight;
    private final ModelPart leftHip;
    private final ModelPart rightHip;
    private final ModelPart rearLeft;
    private final ModelPart rearRight;
    /**
     * From here on, each of the 24 fields is listed in hideMutations and driven by one group bit.
     */
    private final ModelPart hornLeft;
    private final ModelPart hornRight;
    private final ModelPart crownLeft;
    private final ModelPart crownCenter;
    private final ModelPart crownRight;
    private final ModelPart splitLeft;
    private final ModelPart splitRight;
    private final ModelPart mushroomLeft;
    private final ModelPart mushroomRight;
    private final ModelPart mutantChest;
    private final ModelPart ribLeft;
    private final ModelPart ribRight;
    private final ModelPart hump;
    private final ModelPart spineLow;
    private final ModelPart spineMid;
    private final ModelPart spineHigh;
    private final ModelPart hipGuardLeft;
    private final ModelPart hipGuardRight;
    private final ModelPart shoulderRight;
    private final ModelPart shoulderLeft;
    private final ModelPart bladeRight;
    private final ModelPart bladeLeft;
    private final ModelPart forearmRight;
    private final ModelPart forearmLeft;

    /**
     * The base parts and the 30 pieces, each piece named after its field in snake case, for
     * example "horn_left".
     */
    public static LayerDefinition createBodyLayer()
    {
        // The whole layer is mapped on a 128 by 128 texture (set at the end), so the head,
        // overlay, body, arms and legs are written out here with their boxes on it rather than
        // taken from the standard 64 by 64 mesh.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The head pivots at the root origin, with its 8 by 8 by 8 box rising to y -8 above the
        // neck.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
            .addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The same box as the head, grown by 0.5 on every side and mapped from 32,0. The seven
        // base names must match what the HumanoidModel constructor looks up, or super(root) fails.
        root.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(32, 0)
            .addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, new CubeDeformation(0.5F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16)
            .addBox(-4.0F, 0.0F, -2.0F, 8, 12, 4), PartPose.offset(0.0F, 0.0F, 0.0F));

        CubeListBuilder rightArmBoxes = CubeListBuilder.create().texOffs(40, 16);
        rightArmBoxes.addBox(-3.0F, -2.0F, -2.0F, 4, 12, 4);
        // A 1-wide slab inside the arm, from x -2 to -1. Its front face at z -2.01 sits just ahead
        // of the main box's face at -2, so it draws over the arm front instead of fighting it,
        // while the rest stays hidden inside.
        rightArmBoxes.texOffs(36, 48).addBox(-2.0F, -2.0F, -2.01F, 1, 12, 4);
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", rightArmBoxes, PartPose.offset(-5.0F, 2.0F, 0.0F));

        CubeListBuilder leftArmBoxes = CubeListBuilder.create().texOffs(40, 16);
        // The mirror flag stays set for both boxes added after it, so the slab is mirrored too.
        leftArmBoxes.mirror();
        leftArmBoxes.addBox(-1.0F, -2.0F, -2.0F, 4, 12, 4);
        // With pivots at x -5 and 5, the right slab spans world x -7 to -6 and this one 6 to 7, a
        // mirror pair.
        leftArmBoxes.texOffs(36, 48).addBox(1.0F, -2.0F, -2.01F, 1, 12, 4);
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", leftArmBoxes, PartPose.offset(5.0F, 2.0F, 0.0F));

        // Pivots at x -1.9 and 1.9 with 4-wide boxes give right -3.9..0.1 and left -0.1..3.9, so
        // the legs overlap by 0.2 at the middle.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16)
            .addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4), PartPose.offset(-1.9F, 12.0F, 0.0F));

        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).mirror()
            .addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4), PartPose.offset(1.9F, 12.0F, 0.0F));

        // Two 4 by 5 by 5 boxes 2 pixels either side of the centre at y 3, both tipped -0.43
        // radians about x; their texture origins and small y angles differ between the sides.
        part(body, "chest_left", 2, 52, -2.0F, -2.5F, -3.0F, 4, 5, 5, -2.0F, 3.0F, -2.25F, -0.43F, 0.07F, 0.04F);
        part(body, "chest_right", 16, 33, -2.0F, -2.5F, -3.0F, 4, 5, 5, 2.0F, 3.0F, -2.25F, -0.43F, -0.02F, -0.04F);
        // One-pixel boxes at the body sides, x 3 and -3 at y 10, turned 0.0873 radians (about 5
        // degrees) each way about z.
        part(body, "left_hip", 20, 39, 0.0F, -2.0F, -2.0F, 1, 4, 4, 3.0F, 10.0F, 0.0F, 0.0F, 0.0F, -0.0873F);
        part(body, "right_hip", 20, 39, -1.0F, -2.0F, -2.0F, 1, 4, 4, -3.0F, 10.0F, 0.0F, 0.0F, 0.0F, 0.0873F);
        // Pivots at the body origin, so the boxes place themselves: x -3.2..-0.2 and 0.2..3.2
        // leave a 0.4 gap, and z 1.25..4.25 juts past the body's back at z 2.
        part(body, "rear_left", 64, 0, -3.2F, 8.65F, 1.25F, 3, 3, 3, 0.0F, 0.0F, 0.0F, 0.1F, -0.035F, -0.025F);
        part(body, "rear_right", 64, 0, 0.2F, 8.65F, 1.25F, 3, 3, 3, 0.0F, 0.0F, 0.0F, 0.1F, 0.035F, 0.025F);

        // Pivots 2.6 to each side and 6.2 above the head pivot; the y and z angles are mirrored so
        // the horns splay apart.
        part(head, "horn_left", 64, 16, 0.0F, -5.5F, -1.0F, 2, 6, 2, 2.6F, -6.2F, 0.0F, -0.55F, 0.08F, 0.28F);
        part(head, "horn_right", 64, 16, -2.0F, -5.5F, -1.0F, 2, 6, 2, -2.6F, -6.2F, 0.0F, -0.55F, -0.08F, -0.28F);
        part(head, "crown_left", 72, 16, -0.75F, -5.0F, -0.75F, 2, 5, 2, 2.6F, -7.3F, 0.6F, -0.18F, 0.0F, 0.28F);
        // The centre spike is 1 pixel taller than the side ones and pivots higher, at y -7.6, so
        // it stands above them.
        part(head, "crown_center", 72, 16, -0.8F, -6.0F, -0.8F, 2, 6, 2, 0.0F, -7.6F, 0.3F, -0.18F, 0.0F, 0.0F);
        part(head, "crown_right", 72, 16, -0.75F, -5.0F, -0.75F, 2, 5, 2, -2.6F, -7.3F, 0.6F, -0.18F, 0.0F, -0.28F);
        // The two halves mirror each other in offset and angles, meeting near the middle of the
        // head top.
        part(head, "split_left", 80, 16, -2.8F, -4.0F, -1.0F, 3, 4, 2, -0.8F, -7.5F, -0.5F, -0.22F, -0.18F, -0.18F);
        part(head, "split_right", 80, 16, 0.3F, -4.0F, -1.0F, 3, 4, 2, 0.8F, -7.5F, -0.5F, -0.22F, 0.18F, 0.18F);
        CubeListBuilder mushroomLeft = CubeListBuilder.create().texOffs(88, 16).addBox(-2.0F, -1.0F, -2.0F, 4, 1, 4);
        // A second box on the same part forms the stem. The cap spans y -1..0 and the stem y
        // 0..3 just below it, and both use texture origin 88,16.
        mushroomLeft.addBox(-0.7F, 0.0F, -0.7F, 1, 3, 1);
        // The pivot at y -9.2 is above the head top at -8, so the cap floats over the head and the
        // stem reaches down to it.
        head.addOrReplaceChild("mushroom_left", mushroomLeft, PartPose.offsetAndRotation(2.2F, -9.2F, 0.5F, 0.0F, 0.0F, 0.1F));
        CubeListBuilder mushroomRight = CubeListBuilder.create().texOffs(88, 16).addBox(-2.0F, -1.0F, -2.0F, 4, 1, 4);
        mushroomRight.addBox(-0.65F, 0.0F, -0.65F, 1, 3, 1);
        // A different pivot and tilt from the left one, so the pair is not a mirror image.
        head.addOrReplaceChild("mushroom_right", mushroomRight, PartPose.offsetAndRotation(-2.3F, -8.7F, 1.2F, 0.0F, 0.0F, -0.12F));

        // Its front face at z -3.2 stands 1.2 pixels ahead of the body's front at -2.
        part(body, "mutant_chest", 64, 32, -3.6F, 0.6F, -3.2F, 7, 5, 1, 0.0F, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F);
        // Boxes at x 3.5..4.5 and -4.5..-3.5 stick half a pixel out of the body's sides at plus
        // and minus 4.
        part(body, "rib_left", 64, 40, 3.5F, 2.0F, -1.6F, 1, 8, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.12F);
        part(body, "rib_right", 64, 40, -4.5F, 2.0F, -1.6F, 1, 8, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.12F);
        part(body, "hump", 76, 40, -2.8F, 1.0F, 1.6F, 6, 6, 3, 0.0F, 0.0F, 0.3F, 0.18F, 0.0F, 0.0F);
        // Three spines stacked at y 7, 3.4 and 0, each leaning back a little less as it rises:
        // 0.22, 0.18, 0.14.
        part(body, "spine_low", 92, 40, -0.8F, 7.0F, 1.8F, 2, 4, 2, 0.0F, 0.0F, 0.2F, 0.22F, 0.0F, 0.0F);
        part(body, "spine_mid", 92, 40, -0.9F, 3.4F, 1.9F, 2, 5, 2, 0.0F, 0.0F, 0.2F, 0.18F, 0.0F, 0.0F);
        part(body, "spine_high", 92, 40, -1.0F, 0.0F, 2.0F, 2, 5, 2, 0.0F, 0.0F, 0.1F, 0.14F, 0.0F, 0.0F);
        part(body, "hip_guard_left", 100, 40, 2.8F, 7.8F, -2.4F, 2, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1F);
        part(body, "hip_guard_right", 100, 40, -4.8F, 7.8F, -2.4F, 2, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1F);

        // 5 by 5 in plan around an arm 4 by 4, so each shoulder overhangs the arm by half a pixel
        // per side.
        part(rightArm, "shoulder_right", 64, 52, -4.0F, -2.6F, -2.5F, 5, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        part(leftArm, "shoulder_left", 64, 52, -1.0F, -2.6F, -2.5F, 5, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The box spans z -4..-2, wholly in front of the arm's front at -2, with the pivot offset
        // 0.5 to each side.
        part(rightArm, "blade_right", 84, 52, -1.0F, 3.0F, -4.0F, 2, 8, 2, -0.5F, 0.0F, 0.0F, -0.12F, 0.0F, 0.0F);
        part(leftArm, "blade_left", 84, 52, -1.0F, 3.0F, -4.0F, 2, 8, 2, 0.5F, 0.0F, 0.0F, -0.12F, 0.0F, 0.0F);
        // The box spans z 1.7..2.7, poking out behind the arm's back at 2, and leans 0.55 radians
        // about x.
        part(rightArm, "forearm_right", 96, 52, -0.6F, 6.0F, 1.7F, 1, 4, 1, -0.4F, 0.0F, 0.0F, 0.55F, 0.0F, 0.0F);
        part(leftArm, "forearm_left", 96, 52, -0.6F, 6.0F, 1.7F, 1, 4, 1, 0.4F, 0.0F, 0.0F, 0.55F, 0.0F, 0.0F);
        // Texture origins reach 100,52, so a 64 by 64 sheet would not hold these boxes.
        return LayerDefinition.create(mesh, 128, 128);
    }

    public FemaleZombieModel(ModelPart root)
    {
        super(root);
        // Each lookup must use a name from createBodyLayer; a missing name makes getChild fail
        // when the model is built.
        this.chestLeft = this.body.getChild("chest_left");
        this.chestRight = this.body.getChild("chest_right");
        this.leftHip = this.body.getChild("left_hip");
        this.rightHip = this.body.getChild("right_hip");
        this.rearLeft = this.body.getChild("rear_left");
        this.rearRight = this.body.getChild("rear_right");
        this.hornLeft = this.head.getChild("horn_left");
        this.hornRight = this.head.getChild("horn_right");
        this.crownLeft = this.head.getChild("crown_left");
        this.crownCenter = this.head.getChild("crown_center");
        this.crownRight = this.head.getChild("crown_right");
        this.splitLeft = this.head.getChild("split_left");
        this.splitRight = this.head.getChild("split_right");
        this.mushroomLeft = this.head.getChild("mushroom_left");
        this.mushroomRight = this.head.getChild("mushroom_right");
        this.mutantChest = this.body.getChild("mutant_chest");
        this.ribLeft = this.body.getChild("rib_left");
        this.ribRight = this.body.getChild("rib_right");
        this.hump = this.body.getChild("hump");
        this.spineLow = this.body.getChild("spine_low");
        this.spineMid = this.body.getChild("spine_mid");
        this.spineHigh = this.body.getChild("spine_high");
        this.hipGuardLeft = this.body.getChild("hip_guard_left");
        this.hipGuardRight = this.body.getChild("hip_guard_right");
        this.shoulderRight = this.rightArm.getChild("shoulder_right");
        this.shoulderLeft = this.leftArm.getChild("shoulder_left");
        this.bladeRight = this.rightArm.getChild("blade_right");
        this.bladeLeft = this.leftArm.getChild("blade_left");
        this.forearmRight = this.rightArm.getChild("forearm_right");
        this.forearmLeft = this.leftArm.getChild("forearm_left");

        // Every mutation starts hidden until the first setupAnim sets it.
        this.hideMutations();
    }

    /**
     * Builds one box with the given texture origin, size, rotation point and three angles, and
     * adds it to parent as the child of the given name. AdaptiveZombieModel builds its pieces with
     * it too.
     */
    protected static void part(PartDefinition parent, String name, int textureX, int textureY, float x, float y, float z,
                               int width, int height, int depth, float rotationPointX,
                               float rotationPointY, float rotationPointZ, float rotateAngleX,
                               float rotateAngleY, float rotateAngleZ)
    {
        // addOrReplaceChild replaces an existing child of the same name, so calling part twice
        // with one name keeps only the last box.
        parent.addOrReplaceChild(name,
            CubeListBuilder.create().texOffs(textureX, textureY).addBox(x, y, z, width, height, depth),
            PartPose.offsetAndRotation(rotationPointX, rotationPointY, rotationPointZ, rotateAngleX, rotateAngleY, rotateAngleZ));
    }

    @Override
    public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch)
    {
        // ZombieModel poses the base parts first; the rest of this method touches only mutation
        // flags and scales.
        super.setupAnim(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Hiding before the branch clears flags left by the last entity drawn with this shared
        // instance.
        this.hideMutations();
        if (!(entityIn instanceof FemaleVariantZombie))
        {
            // Scales are still written here so those from the last variant do not linger, even
            // though every mutation stays hidden.
            this.scaleMutations(FemaleVariantModelProfile.none());
            return;
        }

        // The profile's bits are the ones above; ids are clamped to 0..9, so -3 acts as 0 and 42
        // as 9. Each variant shows four or five groups; for example, 7 gives spines, hump, hip
        // guards and mushrooms.
        FemaleVariantModelProfile profile = FemaleVariantModelProfiles.forVariant(((FemaleVariantZombie) entityIn).getVariantId());
        int mask = profile.featureMask();
        // Each call sets its flag from one bit, so pieces sharing a group always show or hide
        // together.
        this.set(this.hornLeft, mask, HORNS);
        this.set(this.hornRight, mask, HORNS);
        this.set(this.crownLeft, mask, CROWN);
        this.set(this.crownCenter, mask, CROWN);
        this.set(this.crownRight, mask, CROWN);
        this.set(this.splitLeft, mask, SPLIT_CROWN);
        this.set(this.splitRight, mask, SPLIT_CROWN);
        this.set(this.mushroomLeft, mask, MUSHROOMS);
        this.set(this.mushroomRight, mask, MUSHROOMS);
        this.set(this.mutantChest, mask, PLATE);
        this.set(this.ribLeft, mask, RIBS);
        this.set(this.ribRight, mask, RIBS);
        this.set(this.hump, mask, HUMP);
        this.set(this.spineLow, mask, SPINES);
        this.set(this.spineMid, mask, SPINES);
        this.set(this.spineHigh, mask, SPINES);
        this.set(this.hipGuardLeft, mask, HIPS);
        this.set(this.hipGuardRight, mask, HIPS);
        this.set(this.shoulderRight, mask, SHOULDERS);
        this.set(this.shoulderLeft, mask, SHOULDERS);
        this.set(this.bladeRight, mask, BLADES);
        this.set(this.bladeLeft, mask, BLADES);
        this.set(this.forearmRight, mask, FOREARM);
        this.set(this.forearmLeft, mask, FOREARM);
        // Scales are written whether or not a piece is shown.
        this.scaleMutations(profile);
    }

    /**
     * Sizes the pieces from the profile, the same factor on all three axes: horns, crown spikes,
     * shoulders, blades, spines, hump, chest plate and ribs. The split crown, mushrooms, hip
     * guards and forearm spikes have no scale of their own and stay at 1.
     */
    private void scaleMutations(FemaleVariantModelProfile profile)
    {
        resize(profile.hornScale(), this.hornLeft, this.hornRight);
        resize(profile.crownScale(), this.crownLeft, this.crownCenter, this.crownRight);
        resize(profile.shoulderScale(), this.shoulderRight, this.shoulderLeft);
        resize(profile.bladeScale(), this.bladeRight, this.bladeLeft);
        resize(profile.spineScale(), this.spineLow, this.spineMid, this.spineHigh);
        resize(profile.humpScale(), this.hump);
        resize(profile.plateScale(), this.mutantChest);
        resize(profile.ribScale(), this.ribLeft, this.ribRight);
    }

    /**
     * Writes the one scale to all three axes of each part; with no parts it does nothing.
     */
    private static void resize(float scale, ModelPart... parts)
    {
        for (ModelPart part : parts)
        {
            part.xScale = scale;
            part.yScale = scale;
            part.zScale = scale;
        }
    }

    private void set(ModelPart part, int mask, int feature)
    {
        // Any other bits in the mask are ignored; a mask of 0 hides the piece.
        part.visible = (mask & feature) != 0;
    }

    /**
     * Lists exactly the 24 mutation fields; the six body-shaping pieces are left out on purpose,
     * since their visibility is never driven.
     */
    private void hideMutations()
    {
        ModelPart[] parts = {
            this.hornLeft, this.hornRight, this.crownLeft, this.crownCenter, this.crownRight,
            this.splitLeft, this.splitRight, this.mushroomLeft, this.mushroomRight, this.mutantChest,
            this.ribLeft, this.ribRight, this.hump, this.spineLow, this.spineMid, this.spineHigh,
            this.hipGuardLeft, this.hipGuardRight, this.shoulderRight, this.shoulderLeft,
            this.bladeRight, this.bladeLeft, this.forearmRight, this.forearmLeft
        };
        for (ModelPart part : parts)
        {
            part.visible = false;
        }
    }
}
