// Stand-in for Minecraft 1.21.1 (not the game): a two-armed, two-legged model with head, hat,
// body, arms and legs, their standard boxes on a 64 by 64 texture, and a simple walk pose.
package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final float DEGREES_TO_RADIANS = (float) (Math.PI / 180.0);

    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        this.head = root.getChild("head");
        this.hat = root.getChild("hat");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /** The seven standard parts; yOffset lowers them all by that many model pixels. */
    public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16)
                .addBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16)
                .addBox(-3.0F, -2.0F, -2.0F, 4, 12, 4, deformation), PartPose.offset(-5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).mirror()
                .addBox(-1.0F, -2.0F, -2.0F, 4, 12, 4, deformation), PartPose.offset(5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, deformation), PartPose.offset(-1.9F, 12.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).mirror()
                .addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, deformation), PartPose.offset(1.9F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    /**
     * Sets what the game's sets each frame: every angle of the seven parts (the head turns with
     * the look, arms and legs swing against each other with the walk) and the pivots a pose moves
     * (head and body height, the arms' pivots, the legs' height and depth), back where they were
     * baked; the hat follows the head. The head's and body's x and z and the legs' x keep what they
     * were last given, as in the game. Scales are left alone.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        rightArm.loadPose(rightArm.getInitialPose());
        leftArm.loadPose(leftArm.getInitialPose());
        for (ModelPart part : List.of(head, body, rightLeg, leftLeg)) {
            part.y = part.getInitialPose().y();
        }
        rightLeg.z = rightLeg.getInitialPose().z();
        leftLeg.z = leftLeg.getInitialPose().z();
        head.setRotation(headPitch * DEGREES_TO_RADIANS, netHeadYaw * DEGREES_TO_RADIANS, 0.0F);
        body.setRotation(0.0F, 0.0F, 0.0F);
        float swing = (float) Math.cos(limbSwing * 0.6F) * limbSwingAmount;
        rightArm.setRotation(swing, 0.0F, 0.0F);
        leftArm.setRotation(-swing, 0.0F, 0.0F);
        rightLeg.setRotation(-swing * 1.2F, 0.0F, 0.0F);
        leftLeg.setRotation(swing * 1.2F, 0.0F, 0.0F);
        hat.loadPose(head.storePose());
    }

    /** The parts drawn, in order: head and hat, then body, arms and legs. */
    protected List<ModelPart> drawnParts() {
        return List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        for (ModelPart part : drawnParts()) {
            part.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
    }
}
