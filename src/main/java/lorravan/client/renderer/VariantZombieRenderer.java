/*
 * Renders any Zombie subclass with one texture and one uniform scale fixed when the renderer is
 * built, so a single class serves many variant types with one instance per type. The shadow radius
 * grows with that scale.
 */
package lorravan.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import lorravan.client.ClientModEvents;
import lorravan.client.model.AdaptiveZombieModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class VariantZombieRenderer<T extends Zombie> extends MobRenderer<T, AdaptiveZombieModel<T>> {
    private final ResourceLocation texture;
    private final float scale;

    public VariantZombieRenderer(EntityRendererProvider.Context context, ResourceLocation texture, float scale) {
        // The shadow radius is 0.5F times the scale, so a scale of 1.2 gives a 0.6 shadow to match
        // the enlarged model.
        super(context, new AdaptiveZombieModel<>(context.bakeLayer(ClientModEvents.CUSTOM_ZOMBIE_LAYER)), 0.5F * scale);
        this.texture = texture;
        this.scale = scale;
    }

    @Override
    protected void scale(T entity, PoseStack poseStack, float partialTickTime) {
        poseStack.scale(scale, scale, scale);
        super.scale(entity, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return texture;
    }
}
