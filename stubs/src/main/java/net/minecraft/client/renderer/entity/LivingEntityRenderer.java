// Stand-in for Minecraft 1.21.1 (not the game): draws a living entity with its model: push the
// pose, scale, pose the model, draw it with the entity's texture, pop.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    /** The overlay value for "no hurt flash". */
    private static final int NO_OVERLAY = 0;

    protected M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public M getModel() {
        return model;
    }

    /** Renderers scale their entity here; the plain one leaves the pose as it is. */
    protected void scale(T entity, PoseStack poseStack, float partialTickTime) {
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        scale(entity, poseStack, partialTick);
        // The stand-in has no walk or head-turn state: limbs rest, the head looks straight on
        // with the entity's pitch.
        float ageInTicks = entity.tickCount + partialTick;
        model.prepareMobModel(entity, 0.0F, 0.0F, partialTick);
        model.setupAnim(entity, 0.0F, 0.0F, ageInTicks, 0.0F, entity.getXRot());
        VertexConsumer buffer = bufferSource.getBuffer(model.renderType(getTextureLocation(entity)));
        model.renderToBuffer(poseStack, buffer, packedLight, NO_OVERLAY, -1);
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
