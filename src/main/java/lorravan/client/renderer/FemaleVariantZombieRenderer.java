package lorravan.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import lorravan.client.ClientModEvents;
import lorravan.client.model.FemaleZombieModel;
import lorravan.entity.FemaleVariantZombie;
import lorravan.entity.GenerationVariantData;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FemaleVariantZombieRenderer extends MobRenderer<FemaleVariantZombie, FemaleZombieModel<FemaleVariantZombie>> {
    /**
     * Sized to FEMALE_TYPE_COUNT (10), one texture per female variant id, built once when the
     * class loads.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[GenerationVariantData.FEMALE_TYPE_COUNT];

    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = ResourceLocation.fromNamespaceAndPath(
                    "female_zombie_mod",
                    GenerationVariantData.femaleTexturePath(i)
            );
        }
    }

    public FemaleVariantZombieRenderer(EntityRendererProvider.Context context) {
        // The same female model and layer as FemaleZombieRenderer, with its 0.5 shadow radius.
        super(context, new FemaleZombieModel<>(context.bakeLayer(ClientModEvents.FEMALE_ZOMBIE_LAYER)), 0.5F);
    }

    @Override
    protected void scale(FemaleVariantZombie entity, PoseStack poseStack, float partialTickTime) {
        // Applied before super.scale, so the variant scale multiplies whatever the parent adds.
        float scale = GenerationVariantData.femaleScale(entity.getVariantId());
        poseStack.scale(scale, scale, scale);
        super.scale(entity, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation getTextureLocation(FemaleVariantZombie entity) {
        // Clamps to 0..9, so an id outside the range shows the nearest end texture.
        return TEXTURES[Math.max(0, Math.min(TEXTURES.length - 1, entity.getVariantId()))];
    }
}
