/*
 * Draws FemaleZombie entities with a FemaleZombieModel baked from the FEMALE_ZOMBIE_LAYER layer,
 * using one fixed texture for every entity and keeping no per-entity state.
 */
package lorravan.client.renderer;

import lorravan.client.ClientModEvents;
import lorravan.client.model.FemaleZombieModel;
import lorravan.entity.FemaleZombie;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FemaleZombieRenderer extends MobRenderer<FemaleZombie, FemaleZombieModel<FemaleZombie>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("female_zombie_mod", "textures/entity/female_zombie.png");

    public FemaleZombieRenderer(EntityRendererProvider.Context context) {
        // The final 0.5F is the shadow radius passed to MobRenderer.
        super(context, new FemaleZombieModel<>(context.bakeLayer(ClientModEvents.FEMALE_ZOMBIE_LAYER)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(FemaleZombie entity) {
        return TEXTURE;
    }
}
