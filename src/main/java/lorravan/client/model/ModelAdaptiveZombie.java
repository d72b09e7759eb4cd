package lorravan.client.model;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelZombie;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityZombie;

/**
 * Zombie model with 23 extra pieces on the head, body, arms and legs. Each piece is shown or
 * hidden every frame from a bit mask taken from the entity. The base pose and animation come from
 * ModelZombie.
 */
public class ModelAdaptiveZombie extends ModelZombie
{
    private final ModelRenderer hornLeft;
    private final ModelRenderer hornRight;
    private final ModelRenderer splitLeft;
    private final ModelRenderer splitRight;
    private final ModelRenderer headSpike;
    private final ModelRenderer chestPlate;
    private final ModelRenderer abdomenPlate;
    private final ModelRenderer ribLeft;
    private final ModelRenderer ribRight;
    private final ModelRenderer hump;
    private final ModelRenderer spineLow;
    private final ModelRenderer spineMid;
    private final ModelRenderer spineHigh;
    private final ModelRenderer rightShoulder;
    private final ModelRenderer leftShoulder;
    private final ModelRenderer rightBlade;
    private final ModelRenderer leftBlade;
    private final ModelRenderer rightElbowSpike;
    private final ModelRenderer leftElbowSpike;
    private final ModelRenderer rightKnee;
    private final ModelRenderer leftKnee;
    private final ModelRenderer rightCalfSpike;
    private final ModelRenderer leftCalfSpike;

    public ModelAdaptiveZombie()
    {
        super();
        // Every texture origin used below, the largest being 44,20, lies inside this 64 by 64
        // area.
        this.field_78090_t = 64;
        this.field_78089_u = 64;

        // The horns mirror each other. Their boxes span x 0..2 and -2..0, their rotation points
        // sit at x 2.7 and -2.7, and their Y and Z angles flip sign.
        this.hornLeft = part(0, 0, 0.0F, -5.0F, -1.0F, 2, 5, 2, 2.7F, -6.3F, -0.6F, -0.55F, 0.1F, 0.3F);
        this.hornRight = part(0, 0, -2.0F, -5.0F, -1.0F, 2, 5, 2, -2.7F, -6.3F, -0.6F, -0.55F, -0.1F, -0.3F);
        // The split pieces span x -3.5..-0.5 and 0.5..3.5, leaving a gap of 1 unit on the centre
        // line.
        this.splitLeft = part(0, 0, -3.5F, -3.0F, -4.3F, 3, 5, 2, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.splitRight = part(0, 0, 0.5F, -3.0F, -4.3F, 3, 5, 2, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.headSpike = part(8, 0, -1.0F, -6.0F, -1.0F, 2, 6, 2, 0.0F, -8.0F, 0.7F, -0.85F, 0.0F, 0.0F);
        this.field_78116_c.func_78792_a(this.hornLeft);
        this.field_78116_c.func_78792_a(this.hornRight);
        this.field_78116_c.func_78792_a(this.splitLeft);
        this.field_78116_c.func_78792_a(this.splitRight);
        this.field_78116_c.func_78792_a(this.headSpike);

        this.chestPlate = part(16, 16, -4.0F, 1.0F, -3.1F, 8, 5, 1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.abdomenPlate = part(16, 16, -3.0F, 7.0F, -2.8F, 6, 4, 1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The ribs span x 3.7..4.7 and -4.7..-3.7, symmetric about x 0, with opposite Z tilts of
        // 0.1.
        this.ribLeft = part(16, 16, 3.7F, 2.0F, -1.6F, 1, 8, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1F);
        this.ribRight = part(16, 16, -4.7F, 2.0F, -1.6F, 1, 8, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1F);
        this.hump = part(16, 16, -3.0F, 1.0F, 1.8F, 6, 6, 3, 0.0F, 0.0F, 0.2F, 0.18F, 0.0F, 0.0F);
        this.spineLow = part(16, 16, -1.0F, 8.0F, 1.9F, 2, 4, 2, 0.0F, 0.0F, 0.3F, 0.25F, 0.0F, 0.0F);
        this.spineMid = part(16, 16, -1.0F, 4.0F, 2.0F, 2, 5, 2, 0.0F, 0.0F, 0.2F, 0.2F, 0.0F, 0.0F);
        this.spineHigh = part(16, 16, -1.0F, 0.0F, 2.1F, 2, 5, 2, 0.0F, 0.0F, 0.1F, 0.12F, 0.0F, 0.0F);
        this.field_78115_e.func_78792_a(this.chestPlate);
        this.field_78115_e.func_78792_a(this.abdomenPlate);
        this.field_78115_e.func_78792_a(this.ribLeft);
        this.field_78115_e.func_78792_a(this.ribRight);
        this.field_78115_e.func_78792_a(this.hump);
        this.field_78115_e.func_78792_a(this.spineLow);
        this.field_78115_e.func_78792_a(this.spineMid);
        this.field_78115_e.func_78792_a(this.spineHigh);

        this.rightShoulder = part(40, 16, -4.0F, -2.5F, -2.5F, 5, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.leftShoulder = part(40, 16, -1.0F, -2.5F, -2.5F, 5, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The blade and elbow-spike boxes are the same on both arms. Only the rotation point X
        // differs, -0.5 against 0.5.
        this.rightBlade = part(40, 16, -1.0F, 4.0F, -4.0F, 2, 8, 2, -0.5F, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F);
        this.leftBlade = part(40, 16, -1.0F, 4.0F, -4.0F, 2, 8, 2, 0.5F, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F);
        this.rightElbowSpike = part(44, 20, -0.5F, 6.0F, 1.8F, 1, 4, 1, -0.5F, 0.0F, 0.0F, 0.55F, 0.0F, 0.0F);
        this.leftElbowSpike = part(44, 20, -0.5F, 6.0F, 1.8F, 1, 4, 1, 0.5F, 0.0F, 0.0F, 0.55F, 0.0F, 0.0F);
        this.field_178723_h.func_78792_a(this.rightShoulder);
        this.field_178724_i.func_78792_a(this.leftShoulder);
        this.field_178723_h.func_78792_a(this.rightBlade);
        this.field_178724_i.func_78792_a(this.leftBlade);
        this.field_178723_h.func_78792_a(this.rightElbowSpike);
        this.field_178724_i.func_78792_a(this.leftElbowSpike);

        this.rightKnee = part(0, 16, -2.0F, 4.5F, -3.0F, 4, 3, 1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.leftKnee = part(0, 16, -2.0F, 4.5F, -3.0F, 4, 3, 1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The calf spikes are mirror images. A width-1 box from -0.6 covers -0.6..0.4, and one
        // from -0.4 covers -0.4..0.6.
        this.rightCalfSpike = part(0, 16, -0.6F, 8.5F, 1.8F, 1, 4, 1, 0.0F, 0.0F, 0.0F, 0.45F, 0.0F, 0.0F);
        this.leftCalfSpike = part(0, 16, -0.4F, 8.5F, 1.8F, 1, 4, 1, 0.0F, 0.0F, 0.0F, 0.45F, 0.0F, 0.0F);
        this.field_178721_j.func_78792_a(this.rightKnee);
        this.field_178722_k.func_78792_a(this.leftKnee);
        this.field_178721_j.func_78792_a(this.rightCalfSpike);
        this.field_178722_k.func_78792_a(this.leftCalfSpike);

        // Every add-on starts hidden, so nothing extra shows before func_78087_a has read a mask.
        this.hideAll();
    }

    /**
     * Builds one box with the given texture origin, size, rotation point and three angles. It does
     * not attach the box to anything; callers do that.
     */
    private ModelRenderer part(int textureX, int textureY, float x, float y, float z,
                               int width, int height, int depth, float rotationPointX,
                               float rotationPointY, float rotationPointZ, float rotateAngleX,
                               float rotateAngleY, float rotateAngleZ)
    {
        ModelRenderer renderer = new ModelRenderer(this, textureX, textureY);
        renderer.func_78789_a(x, y, z, width, height, depth);
        renderer.func_78793_a(rotationPointX, rotationPointY, rotationPointZ);
        renderer.field_78795_f = rotateAngleX;
        renderer.field_78796_g = rotateAngleY;
        renderer.field_78808_h = rotateAngleZ;
        return renderer;
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks,
                             float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn)
    {
        // super runs first so the base parts are posed before the add-on flags are set.
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entityIn);
        // This only matters for the early return below. An entity that is not an EntityZombie then
        // shows no add-ons instead of the flags left by the last entity drawn. The show calls
        // rewrite all 23 flags.
        this.hideAll();
        if (!(entityIn instanceof EntityZombie))
        {
            return;
        }

        // Bits read: 1 horns, 2 split, 4 chest plate, 8 abdomen plate, 16 ribs, 32 hump, 64 all
        // three spine pieces, 128 shoulders, 256 blades, 512 elbow spikes, 1024 knees, 2048 calf
        // spikes, 4096 head spike. Other bits are ignored. For example, a mask of 65 (1 + 64)
        // shows the horns and the three spine pieces.
        int mask = ZombieGeometryFeatures.forZombie((EntityZombie) entityIn);
        this.show(this.hornLeft, mask, 1);
        this.show(this.hornRight, mask, 1);
        this.show(this.splitLeft, mask, 2);
        this.show(this.splitRight, mask, 2);
        this.show(this.headSpike, mask, 4096);
        this.show(this.chestPlate, mask, 4);
        this.show(this.abdomenPlate, mask, 8);
        this.show(this.ribLeft, mask, 16);
        this.show(this.ribRight, mask, 16);
        this.show(this.hump, mask, 32);
        this.show(this.spineLow, mask, 64);
        this.show(this.spineMid, mask, 64);
        this.show(this.spineHigh, mask, 64);
        this.show(this.rightShoulder, mask, 128);
        this.show(this.leftShoulder, mask, 128);
        this.show(this.rightBlade, mask, 256);
        this.show(this.leftBlade, mask, 256);
        this.show(this.rightElbowSpike, mask, 512);
        this.show(this.leftElbowSpike, mask, 512);
        this.show(this.rightKnee, mask, 1024);
        this.show(this.leftKnee, mask, 1024);
        this.show(this.rightCalfSpike, mask, 2048);
        this.show(this.leftCalfSpike, mask, 2048);
    }

    /**
     * Any overlap counts, so a feature value with several bits shows the part if any one of them
     * is set.
     */
    private void show(ModelRenderer part, int mask, int feature)
    {
        part.field_78806_j = (mask & feature) != 0;
    }

    /**
     * This list must name every add-on field. A field left out keeps its old flag on the early
     * return in func_78087_a.
     */
    private void hideAll()
    {
        ModelRenderer[] all = {
            this.hornLeft, this.hornRight, this.splitLeft, this.splitRight, this.headSpike,
            this.chestPlate, this.abdomenPlate, this.ribLeft, this.ribRight, this.hump,
            this.spineLow, this.spineMid, this.spineHigh, this.rightShoulder, this.leftShoulder,
            this.rightBlade, this.leftBlade, this.rightElbowSpike, this.leftElbowSpike,
            this.rightKnee, this.leftKnee, this.rightCalfSpike, this.leftCalfSpike
        };
        for (ModelRenderer part : all)
        {
            part.field_78806_j = false;
        }
    }
}
