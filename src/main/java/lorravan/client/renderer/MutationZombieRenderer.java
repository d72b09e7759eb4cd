/*
 * Renders MutationZombie entities per variant. A static table, filled once when the class loads,
 * holds one texture per MutationVariantData variant. The entity's variant id picks both the
 * texture and a uniform model scale from MutationVariantData.renderScale.
 */
package lorravan.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import lorravan.client.ClientModEvents;
import lorravan.client.model.AdaptiveZombieModel;
import lorravan.entity.MutationVariantData;
import lorravan.entity.MutationZombie;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MutationZombieRenderer extends MobRenderer<MutationZombie, AdaptiveZombieModel<MutationZombie>> {
    /**
     * One slot per variant id, from 0 to MutationVariantData.COUNT - 1.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[MutationVariantData.COUNT];

    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = ResourceLocation.fromNamespaceAndPath("female_zombie_mod", MutationVariantData.texturePath(i));
        }
    }

    public MutationZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new AdaptiveZombieModel<>(context.bakeLayer(ClientModEvents.CUSTOM_ZOMBIE_LAYER)), 0.5F);
    }

    @Override
    protected void scale(MutationZombie entity, PoseStack poseStack, float partialTickTime) {
        float scale = MutationVariantData.renderScale(entity.getVariantId());
        // Scales all three axes by the same factor so the model keeps its proportions, then lets
        // the superclass add its own scaling.
        poseStack.scale(scale, scale, scale);
        super.scale(entity, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation getTextureLocation(MutationZombie entity) {
        // Clamps the id into the table, so -2 becomes 0 and anything past the end becomes the last
        // index; out-of-range ids fall back to the first or last texture instead of indexing
        // outside the array.
        int id = Math.max(0, Math.min(TEXTURES.length - 1, entity.getVariantId()));
        return TEXTURES[id];
    }
}
