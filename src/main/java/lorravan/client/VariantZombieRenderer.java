/*
 * Renders every custom zombie with one biped renderer that picks a texture and a size for each
 * entity. The constructor chooses the female or the adaptive model and stores an optional fixed
 * texture name. For the five variant classes, the texture path and scale come from the entity's
 * variant id; other entities get the fixed name and a scale of 1. Texture paths in three forms are
 * turned into locations in the female_zombie_mod domain.
 */
package lorravan.client;

import lorravan.client.model.ModelAdaptiveZombie;
import lorravan.client.model.ModelFemaleZombie;
import lorravan.entity.FemaleVariantZombie;
import lorravan.entity.GenerationVariantData;
import lorravan.entity.MutationVariantData;
import lorravan.entity.MutationZombie;
import lorravan.entity.UltraRareVariantData;
import lorravan.entity.UltraRareZombie;
import lorravan.entity.UltraUniqueZombie;
import lorravan.entity.UltraZombie;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.util.ResourceLocation;

public class VariantZombieRenderer<T extends EntityZombie> extends RenderBiped<T>
{
    /**
     * Texture name given at construction; null for variant classes whose path comes from their
     * variant id.
     */
    private final String fixed;

    public VariantZombieRenderer(RenderManager manager, String fixed, boolean femaleModel)
    {
        // Casting through Object lets either model class be passed as ModelBiped, with the cast
        // checked at runtime.
        super(manager, femaleModel ? (ModelBiped)(Object)new ModelFemaleZombie() : (ModelBiped)(Object)new ModelAdaptiveZombie(), 0.5F);
        this.fixed = fixed;
    }

    @Override
    protected ResourceLocation func_110775_a(T entity)
    {
        String path = this.fixed;
        // The first matching instanceof wins, so the order matters if one of these classes extends
        // another. Any class not listed here must have a non-null fixed name, because path is
        // dereferenced below.
        if (entity instanceof MutationZombie) path = MutationVariantData.texturePath(((MutationZombie)entity).getVariantId());
        else if (entity instanceof UltraUniqueZombie) path = GenerationVariantData.ultraUniqueTexturePath(((UltraUniqueZombie)entity).getVariantId());
        else if (entity instanceof UltraZombie) path = GenerationVariantData.ultraTexturePath(((UltraZombie)entity).getVariantId());
        else if (entity instanceof FemaleVariantZombie) path = GenerationVariantData.femaleTexturePath(((FemaleVariantZombie)entity).getVariantId());
        else if (entity instanceof UltraRareZombie) path = UltraRareVariantData.texturePath(((UltraRareZombie)entity).getVariantId());
        // Accepts a full resource id, a path under the mod domain, or a bare entity texture file name
        if (path.startsWith("female_zombie_mod:")) return new ResourceLocation(path);
        // For example, "textures/entity/x.png" becomes female_zombie_mod:textures/entity/x.png,
        // the same result the bare name "x.png" gets from the final return.
        if (path.startsWith("textures/")) return new ResourceLocation("female_zombie_mod", path);
        return new ResourceLocation("female_zombie_mod", "textures/entity/" + path);
    }

    @Override
    protected void func_77041_b(T entity, float partialTickTime)
    {
        // Default for types with a fixed texture, so they are drawn at normal size.
        float scale = 1.0F;
        if (entity instanceof MutationZombie) scale = MutationVariantData.renderScale(((MutationZombie)entity).getVariantId());
        else if (entity instanceof UltraUniqueZombie) scale = GenerationVariantData.ultraUniqueScale(((UltraUniqueZombie)entity).getVariantId());
        else if (entity instanceof UltraZombie) scale = GenerationVariantData.ultraScale(((UltraZombie)entity).getVariantId());
        else if (entity instanceof FemaleVariantZombie) scale = GenerationVariantData.femaleScale(((FemaleVariantZombie)entity).getVariantId());
        else if (entity instanceof UltraRareZombie) scale = UltraRareVariantData.renderScale(((UltraRareZombie)entity).getVariantId());
        // The same factor on all three axes keeps the proportions; for example, 1.5 makes the
        // model half again as large in every direction. It is applied before the parent's step, so
        // the parent's transforms stack on top of it.
        GlStateManager.func_179152_a(scale, scale, scale);
        super.func_77041_b(entity, partialTickTime);
    }
}
