/*
 * Renders UltraUniqueZombie entities. One texture per ultra-unique id is resolved at class load
 * from GenerationVariantData.ultraUniqueTexturePath. At draw time the entity's variant id picks
 * the texture and a uniform scale from ultraUniqueScale, which depends on the parent's family and
 * adds 0.035 on the second branch.
 */
package lorravan.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import lorravan.client.ClientModEvents;
import lorravan.client.model.AdaptiveZombieModel;
import lorravan.entity.GenerationVariantData;
import lorravan.entity.UltraUniqueZombie;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UltraUniqueZombieRenderer extends MobRenderer<UltraUniqueZombie, AdaptiveZombieModel<UltraUniqueZombie>> {
    /**
     * Sized to ULTRA_UNIQUE_COUNT, twice the special variant count, because each special variant
     * has two branches.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[GenerationVariantData.ULTRA_UNIQUE_COUNT];

    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = ResourceLocation.fromNamespaceAndPath(
                    "female_zombie_mod",
                    GenerationVariantData.ultraUniqueTexturePath(i)
            );
        }
    }

    public UltraUniqueZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new AdaptiveZombieModel<>(context.bakeLayer(ClientModEvents.CUSTOM_ZOMBIE_LAYER)), 0.55F);
    }

    @Override
    protected void scale(UltraUniqueZombie entity, PoseStack poseStack, float partialTickTime) {
        float scale = GenerationVariantData.ultraUniqueScale(entity.getVariantId());
        poseStack.scale(scale, scale, scale);
        super.scale(entity, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation getTextureLocation(UltraUniqueZombie entity) {
        // Out-of-range ids clamp to the first or last entry, the same clamping
        // GenerationVariantData applies to these ids.
        return TEXTURES[Math.max(0, Math.min(TEXTURES.length - 1, entity.getVariantId()))];
    }
}
