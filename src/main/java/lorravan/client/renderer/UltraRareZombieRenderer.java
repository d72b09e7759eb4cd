/*
 * Renders UltraRareZombie entities per variant. Texture paths from UltraRareVariantData are
 * resolved into a static table once at class load. At draw time the entity's variant id selects
 * the texture and a uniform scale from UltraRareVariantData.renderScale.
 */
package lorravan.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import lorravan.client.ClientModEvents;
import lorravan.client.model.AdaptiveZombieModel;
import lorravan.entity.UltraRareVariantData;
import lorravan.entity.UltraRareZombie;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UltraRareZombieRenderer extends MobRenderer<UltraRareZombie, AdaptiveZombieModel<UltraRareZombie>> {
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[UltraRareVariantData.COUNT];

    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = ResourceLocation.fromNamespaceAndPath("female_zombie_mod", UltraRareVariantData.texturePath(i));
        }
    }

    public UltraRareZombieRenderer(EntityRendererProvider.Context context) {
        // 0.58F is the shadow radius, a little wider than the 0.5F used for mutation zombies.
        super(context, new AdaptiveZombieModel<>(context.bakeLayer(ClientModEvents.CUSTOM_ZOMBIE_LAYER)), 0.58F);
    }

    @Override
    protected void scale(UltraRareZombie entity, PoseStack poseStack, float partialTickTime) {
        float scale = UltraRareVariantData.renderScale(entity.getVariantId());
        poseStack.scale(scale, scale, scale);
        super.scale(entity, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation getTextureLocation(UltraRareZombie entity) {
        // Clamps the variant id to 0..COUNT - 1 before indexing, so an id equal to COUNT maps to
        // the last texture rather than past the array.
        return TEXTURES[Math.max(0, Math.min(TEXTURES.length - 1, entity.getVariantId()))];
    }
}
