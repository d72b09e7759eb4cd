/*
 * Renders UltraZombie entities, the tier derived from ultra-unique variants. Texture paths for
 * every ultra id are resolved once at class load. Each frame the entity's variant id picks the
 * texture and a uniform scale from ultraScale, which adds 0.06 (plus 0.03 on the second branch) to
 * the parent ultra-unique scale.
 */
package lorravan.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import lorravan.client.ClientModEvents;
import lorravan.client.model.AdaptiveZombieModel;
import lorravan.entity.GenerationVariantData;
import lorravan.entity.UltraZombie;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UltraZombieRenderer extends MobRenderer<UltraZombie, AdaptiveZombieModel<UltraZombie>> {
    /**
     * ULTRA_COUNT is twice ULTRA_UNIQUE_COUNT, because each ultra-unique id has an even child and
     * an odd child.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[GenerationVariantData.ULTRA_COUNT];

    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = ResourceLocation.fromNamespaceAndPath(
                    "female_zombie_mod",
                    GenerationVariantData.ultraTexturePath(i)
            );
        }
    }

    public UltraZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new AdaptiveZombieModel<>(context.bakeLayer(ClientModEvents.CUSTOM_ZOMBIE_LAYER)), 0.6F);
    }

    @Override
    protected void scale(UltraZombie entity, PoseStack poseStack, float partialTickTime) {
        float scale = GenerationVariantData.ultraScale(entity.getVariantId());
        poseStack.scale(scale, scale, scale);
        super.scale(entity, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation getTextureLocation(UltraZombie entity) {
        // Clamped like the other tables, so an id below 0 draws texture 0 and one past the end
        // draws the last texture.
        return TEXTURES[Math.max(0, Math.min(TEXTURES.length - 1, entity.getVariantId()))];
    }
}
