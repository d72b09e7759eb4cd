package lorravan.client.model;

import static lorravan.client.model.FemaleZombieModel.part;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Zombie model with 23 extra pieces on the head, body, arms and legs. Each piece is shown or
 * hidden every frame from a bit mask taken from the entity. The base pose and animation come from
 * ZombieModel; the entity's ZombieShapeProfile then scales, shifts and leans the parts.
 */
public class AdaptiveZombieModel<T extends Zombie> extends ZombieModel<T>
{
    private final ModelPart hornLeft;
    private final ModelPart hornRight;
    private final ModelPart splitLeft;
    private final ModelPart splitRight;
    private final ModelPart headSpike;
    private final ModelPart chestPlate;
    private final ModelPart abdomenPlate;
    private final ModelPart ribLeft;
    private final ModelPart ribRight;
    private final ModelPart hump;
    private final ModelPart spineLow;
    private final ModelPart spineMid;
    private final ModelPart spineHigh;
    private final ModelPart rightShoulder;
    private final ModelPart leftShoulder;
    private final ModelPart rightBlade;
    private final ModelPart leftBlade;
    private final ModelPart rightElbowSpike;
    private final ModelPart leftElbowSpike;
    private final ModelPart rightKnee;
    private final ModelPart leftKnee;
    private final ModelPart rightCalfSpike;
    private final ModelPart leftCalfSpike;

    /**
     * The zombie's standard parts with the 23 pieces as children of the head, body, arms and
     * legs. Each piece is named after its field in snake case, for example "horn_left".
     */
    public static LayerDefinition createBodyLayer()
    {
        // Every texture origin used below, the largest being 44,20, lies inside this 64 by 64
        // area.
        MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F);
        PartDefinition root = mesh.getRoot();
        PartDefinition head = root.getChild("head");
        PartDefinition body = root.getChild("body");
        PartDefinition rightArm = root.getChild("right_arm");
        PartDefinition leftArm = root.getChild("left_arm");
        PartDefinition rightLeg = root.getChild("right_leg");
        PartDefinition leftLeg = root.getChild("left_leg");

        // The horns mirror each other. Their boxes span x 0..2 and -2..0, their rotation points
        // sit at x 2.7 and -2.7, and their Y and Z angles flip sign.
        part(head, "horn_left", 0, 0, 0.0F, -5.0F, -1.0F, 2, 5, 2, 2.7F, -6.3F, -0.6F, -0.55F, 0.1F, 0.3F);
        part(head, "horn_right", 0, 0, -2.0F, -5.0F, -1.0F, 2, 5, 2, -2.7F, -6.3F, -0.6F, -0.55F, -0.1F, -0.3F);
        // The split pieces span x -3.5..-0.5 and 0.5..3.5, leaving a gap of 1 unit on the centre
        // line.
        part(head, "split_left", 0, 0, -3.5F, -3.0F, -4.3F, 3, 5, 2, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        part(head, "split_right", 0, 0, 0.5F, -3.0F, -4.3F, 3, 5, 2, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        part(head, "head_spike", 8, 0, -1.0F, -6.0F, -1.0F, 2, 6, 2, 0.0F, -8.0F, 0.7F, -0.85F, 0.0F, 0.0F);

        part(body, "chest_plate", 16, 16, -4.0F, 1.0F, -3.1F, 8, 5, 1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        part(body, "abdomen_plate", 16, 16, -3.0F, 7.0F, -2.8F, 6, 4, 1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The ribs span x 3.7..4.7 and -4.7..-3.7, symmetric about x 0, with opposite Z tilts of
        // 0.1.
        part(body, "rib_left", 16, 16, 3.7F, 2.0F, -1.6F, 1, 8, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1F);
        part(body, "rib_right", 16, 16, -4.7F, 2.0F, -1.6F, 1, 8, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1F);
        part(body, "hump", 16, 16, -3.0F, 1.0F, 1.8F, 6, 6, 3, 0.0F, 0.0F, 0.2F, 0.18F, 0.0F, 0.0F);
        part(body, "spine_low", 16, 16, -1.0F, 8.0F, 1.9F, 2, 4, 2, 0.0F, 0.0F, 0.3F, 0.25F, 0.0F, 0.0F);
        part(body, "spine_mid", 16, 16, -1.0F, 4.0F, 2.0F, 2, 5, 2, 0.0F, 0.0F, 0.2F, 0.2F, 0.0F, 0.0F);
        part(body, "spine_high", 16, 16, -1.0F, 0.0F, 2.1F, 2, 5, 2, 0.0F, 0.0F, 0.1F, 0.12F, 0.0F, 0.0F);

        part(rightArm, "right_shoulder", 40, 16, -4.0F, -2.5F, -2.5F, 5, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        part(leftArm, "left_shoulder", 40, 16, -1.0F, -2.5F, -2.5F, 5, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The blade and elbow-spike boxes are the same on both arms. Only the rotation point X
        // differs, -0.5 against 0.5.
        part(rightArm, "right_blade", 40, 16, -1.0F, 4.0F, -4.0F, 2, 8, 2, -0.5F, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F);
        part(leftArm, "left_blade", 40, 16, -1.0F, 4.0F, -4.0F, 2, 8, 2, 0.5F, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F);
        part(rightArm, "right_elbow_spike", 44, 20, -0.5F, 6.0F, 1.8F, 1, 4, 1, -0.5F, 0.0F, 0.0F, 0.55F, 0.0F, 0.0F);
        part(leftArm, "left_elbow_spike", 44, 20, -0.5F, 6.0F, 1.8F, 1, 4, 1, 0.5F, 0.0F, 0.0F, 0.55F, 0.0F, 0.0F);

        part(rightLeg, "right_knee", 0, 16, -2.0F, 4.5F, -3.0F, 4, 3, 1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        part(leftLeg, "left_knee", 0, 16, -2.0F, 4.5F, -3.0F, 4, 3, 1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The calf spikes are mirror images. A width-1 box from -0.6 covers -0.6..0.4, and one
        // from -0.4 covers -0.4..0.6.
        part(rightLeg, "right_calf_spike", 0, 16, -0.6F, 8.5F, 1.8F, 1, 4, 1, 0.0F, 0.0F, 0.0F, 0.45F, 0.0F, 0.0F);
        part(leftLeg, "left_calf_spike", 0, 16, -0.4F, 8.5F, 1.8F, 1, 4, 1, 0.0F, 0.0F, 0.0F, 0.45F, 0.0F, 0.0F);
        return LayerDefinition.create(mesh, 64, 64);
    }

    public AdaptiveZombieModel(ModelPart root)
    {
        super(root);
        this.hornLeft = this.head.getChild("horn_left");
        this.hornRight = this.head.getChild("horn_right");
        this.splitLeft = this.head.getChild("split_left");
        this.splitRight = this.head.getChild("split_right");
        this.headSpike = this.head.getChild("head_spike");
        this.chestPlate = this.body.getChild("chest_plate");
        this.abdomenPlate = this.body.getChild("abdomen_plate");
        this.ribLeft = this.body.getChild("rib_left");
        this.ribRight = this.body.getChild("rib_right");
        this.hump = this.body.getChild("hump");
        this.spineLow = this.body.getChild("spine_low");
        this.spineMid = this.body.getChild("spine_mid");
        this.spineHigh = this.body.getChild("spine_high");
        this.rightShoulder = this.rightArm.getChild("right_shoulder");
        this.leftShoulder = this.leftArm.getChild("left_shoulder");
        this.rightBlade = this.rightArm.getChild("right_blade");
        this.leftBlade = this.leftArm.getChild("left_blade");
        this.rightElbowSpike = this.rightArm.getChild("right_elbow_spike");
        this.leftElbowSpike = this.leftArm.getChild("left_elbow_spike");
        this.rightKnee = this.rightLeg.getChild("right_knee");
        this.leftKnee = this.leftLeg.getChild("left_knee");
        this.rightCalfSpike = this.rightLeg.getChild("right_calf_spike");
        this.leftCalfSpike = this.leftLeg.getChild("left_calf_spike");

        // Every add-on starts hidden, so nothing extra shows before setupAnim has read a mask.
        this.hideAll();
    }

    @Override
    public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch)
    {
        // super runs first so the base parts are posed before the add-on flags are set.
        super.setupAnim(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // This only matters for the early return below. An entity that is not a Zombie (only an
        // unchecked cast can pass one) then shows no add-ons instead of the flags left by the
        // last entity drawn. The show calls rewrite all 23 flags.
        this.hideAll();
        if (!(entityIn instanceof Zombie))
        {
            this.shape(ZombieShapeProfile.normal());
            return;
        }

        // Bits read: 1 horns, 2 split, 4 chest plate, 8 abdomen plate, 16 ribs, 32 hump, 64 all
        // three spine pieces, 128 shoulders, 256 blades, 512 elbow spikes, 1024 knees, 2048 calf
        // spikes, 4096 head spike. Other bits are ignored. For example, a mask of 65 (1 + 64)
        // shows the horns and the three spine pieces.
        ZombieShapeProfile profile = ZombieShapeProfiles.forZombie(entityIn);
        int mask = profile.featureMask();
        this.show(this.hornLeft, mask, ZombieShapeProfile.HORNS);
        this.show(this.hornRight, mask, ZombieShapeProfile.HORNS);
        this.show(this.splitLeft, mask, ZombieShapeProfile.SPLIT_HEAD);
        this.show(this.splitRight, mask, ZombieShapeProfile.SPLIT_HEAD);
        this.show(this.headSpike, mask, ZombieShapeProfile.HEAD_SPIKE);
        this.show(this.chestPlate, mask, ZombieShapeProfile.CHEST_PLATE);
        this.show(this.abdomenPlate, mask, ZombieShapeProfile.ABDOMEN_PLATE);
        this.show(this.ribLeft, mask, ZombieShapeProfile.RIBS);
        this.show(this.ribRight, mask, ZombieShapeProfile.RIBS);
        this.show(this.hump, mask, ZombieShapeProfile.HUMP);
        this.show(this.spineLow, mask, ZombieShapeProfile.SPINES);
        this.show(this.spineMid, mask, ZombieShapeProfile.SPINES);
        this.show(this.spineHigh, mask, ZombieShapeProfile.SPINES);
        this.show(this.rightShoulder, mask, ZombieShapeProfile.SHOULDER_GUARDS);
        this.show(this.leftShoulder, mask, ZombieShapeProfile.SHOULDER_GUARDS);
        this.show(this.rightBlade, mask, ZombieShapeProfile.ARM_BLADES);
        this.show(this.leftBlade, mask, ZombieShapeProfile.ARM_BLADES);
        this.show(this.rightElbowSpike, mask, ZombieShapeProfile.ELBOW_SPIKES);
        this.show(this.leftElbowSpike, mask, ZombieShapeProfile.ELBOW_SPIKES);
        this.show(this.rightKnee, mask, ZombieShapeProfile.KNEE_PLATES);
        this.show(this.leftKnee, mask, ZombieShapeProfile.KNEE_PLATES);
        this.show(this.rightCalfSpike, mask, ZombieShapeProfile.CALF_SPIKES);
        this.show(this.leftCalfSpike, mask, ZombieShapeProfile.CALF_SPIKES);
        this.shape(profile);
    }

    /**
     * Applies the rest of the profile to the pose super left. Scales are set, and offsets, hunch
     * and cant are added to pivots and angles super has just set; the pivots super leaves alone
     * (head and body z, leg x) start from the part's rest pose, so nothing carries over from the
     * last frame or the last entity drawn. Offsets are in model pixels; spreads move each arm or
     * leg outward; the hunch leans the body forward and the cant tilts both arms outward, in
     * radians.
     */
    private void shape(ZombieShapeProfile profile)
    {
        resize(this.head, profile.headScaleX(), profile.headScaleY(), profile.headScaleZ());
        resize(this.body, profile.bodyScaleX(), profile.bodyScaleY(), profile.bodyScaleZ());
        resize(this.rightArm, profile.armScaleX(), profile.armScaleY(), profile.armScaleZ());
        resize(this.leftArm, profile.armScaleX(), profile.armScaleY(), profile.armScaleZ());
        resize(this.rightLeg, profile.legScaleX(), profile.legScaleY(), profile.legScaleZ());
        resize(this.leftLeg, profile.legScaleX(), profile.legScaleY(), profile.legScaleZ());

        this.head.y += profile.headYOffset();
        this.head.z = this.head.getInitialPose().z() + profile.headZOffset();
        this.body.y += profile.bodyYOffset();
        this.body.z = this.body.getInitialPose().z() + profile.bodyZOffset();
        this.body.xRot += profile.hunch();
        this.rightArm.x -= profile.armSpread();
        this.leftArm.x += profile.armSpread();
        this.rightArm.y += profile.armYOffset();
        this.leftArm.y += profile.armYOffset();
        this.rightArm.z += profile.armZOffset();
        this.leftArm.z += profile.armZOffset();
        this.rightArm.zRot += profile.armCant();
        this.leftArm.zRot -= profile.armCant();
        this.rightLeg.x = this.rightLeg.getInitialPose().x() - profile.legSpread();
        this.leftLeg.x = this.leftLeg.getInitialPose().x() + profile.legSpread();
        this.rightLeg.y += profile.legYOffset();
        this.leftLeg.y += profile.legYOffset();
        // The hat is the head's outer layer, so it takes the head's final pose and scale.
        this.hat.copyFrom(this.head);

        resize(this.hornLeft, profile.hornScale(), profile.hornScale(), profile.hornScale());
        resize(this.hornRight, profile.hornScale(), profile.hornScale(), profile.hornScale());
        resize(this.rightShoulder, profile.shoulderScale(), profile.shoulderScale(), profile.shoulderScale());
        resize(this.leftShoulder, profile.shoulderScale(), profile.shoulderScale(), profile.shoulderScale());
        resize(this.rightBlade, profile.bladeScale(), profile.bladeScale(), profile.bladeScale());
        resize(this.leftBlade, profile.bladeScale(), profile.bladeScale(), profile.bladeScale());
        resize(this.spineLow, profile.spineScale(), profile.spineScale(), profile.spineScale());
        resize(this.spineMid, profile.spineScale(), profile.spineScale(), profile.spineScale());
        resize(this.spineHigh, profile.spineScale(), profile.spineScale(), profile.spineScale());
        resize(this.hump, profile.humpScale(), profile.humpScale(), profile.humpScale());
        // Plate depth thickens the two plates front to back only.
        resize(this.chestPlate, 1.0F, 1.0F, profile.plateDepth());
        resize(this.abdomenPlate, 1.0F, 1.0F, profile.plateDepth());
        // The two halves of the split head turn apart by the same angle, one each way.
        this.splitLeft.yRot = profile.splitYaw();
        this.splitRight.yRot = -profile.splitYaw();
    }

    private static void resize(ModelPart part, float x, float y, float z)
    {
        part.xScale = x;
        part.yScale = y;
        part.zScale = z;
    }

    /**
     * Any overlap counts, so a feature value with several bits shows the part if any one of them
     * is set.
     */
    private void show(ModelPart part, int mask, int feature)
    {
        part.visible = (mask & feature) != 0;
    }

    /**
     * This list must name every add-on field. A field left out keeps its old flag on the early
     * return in setupAnim.
     */
    private void hideAll()
    {
        ModelPart[] all = {
            this.hornLeft, this.hornRight, this.splitLeft, this.splitRight, this.headSpike,
            this.chestPlate, this.abdomenPlate, this.ribLeft, this.ribRight, this.hump,
            this.spineLow, this.spineMid, this.spineHigh, this.rightShoulder, this.leftShoulder,
            this.rightBlade, this.leftBlade, this.rightElbowSpike, this.leftElbowSpike,
            this.rightKnee, this.leftKnee, this.rightCalfSpike, this.leftCalfSpike
        };
        for (ModelPart part : all)
        {
            part.visible = false;
        }
    }
}
