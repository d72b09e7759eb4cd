package lorravan.client.model;

import lorravan.entity.FemaleVariantZombie;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelZombie;
import net.minecraft.entity.Entity;

/**
 * Zombie model on a 128 by 128 texture. It rebuilds the base parts, adds six body pieces that
 * always show, and picks 24 mutation pieces each frame from the entity's variant id.
 */
public class ModelFemaleZombie extends ModelZombie
{
    /**
     * One bit per mutation group. variantMask combines the bits, and one group can drive up to
     * three pieces.
     */
    private static final int HORNS = 1 << 0;
    private static final int CROWN = 1 << 1;
    private static final int SHOULDERS = 1 << 2;
    private static final int SPINES = 1 << 3;
    private static final int BLADES = 1 << 4;
    private static final int RIBS = 1 << 5;
    private static final int HUMP = 1 << 6;
    private static final int PLATE = 1 << 7;
    private static final int HIPS = 1 << 8;
    private static final int FOREARM = 1 << 9;
    private static final int MUSHROOMS = 1 << 10;
    private static final int SPLIT_CROWN = 1 << 11;

    private final ModelRenderer chestLeft;
    private final ModelRenderer chestRight;
    private final ModelRenderer leftHip;
    private final ModelRenderer rightHip;
    private final ModelRenderer rearLeft;
    private final ModelRenderer rearRight;
    private final ModelRenderer hornLeft;
    private final ModelRenderer hornRight;
    private final ModelRenderer crownLeft;
    private final ModelRenderer crownCenter;
    private final ModelRenderer crownRight;
    private final ModelRenderer splitLeft;
    private final ModelRenderer splitRight;
    private final ModelRenderer mushroomLeft;
    private final ModelRenderer mushroomRight;
    private final ModelRenderer mutantChest;
    private final ModelRenderer ribLeft;
    private final ModelRenderer ribRight;
    private final ModelRenderer hump;
    private final ModelRenderer spineLow;
    private final ModelRenderer spineMid;
    private final ModelRenderer spineHigh;
    private final ModelRenderer hipGuardLeft;
    private final ModelRenderer hipGuardRight;
    private final ModelRenderer shoulderRight;
    private final ModelRenderer shoulderLeft;
    private final ModelRenderer bladeRight;
    private final ModelRenderer bladeLeft;
    private final ModelRenderer forearmRight;
    private final ModelRenderer forearmLeft;

    public ModelFemaleZombie()
    {
        super();
        // These values are set before any renderer below is created, because each ModelRenderer
        // takes its texture size from the model when it is built. The head, overlay, body, arms
        // and legs from super() were built against the earlier size, so they are replaced here.
        this.field_78090_t = 128;
        this.field_78089_u = 128;

        this.field_78116_c = new ModelRenderer(this, 0, 0);
        this.field_78116_c.func_78789_a(-4.0F, -8.0F, -4.0F, 8, 8, 8);
        this.field_78116_c.func_78793_a(0.0F, 0.0F, 0.0F);

        this.field_178720_f = new ModelRenderer(this, 32, 0);
        this.field_178720_f.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, 0.5F);
        this.field_178720_f.func_78793_a(0.0F, 0.0F, 0.0F);

        this.field_78115_e = new ModelRenderer(this, 16, 16);
        this.field_78115_e.func_78789_a(-4.0F, 0.0F, -2.0F, 8, 12, 4);
        this.field_78115_e.func_78793_a(0.0F, 0.0F, 0.0F);

        this.field_178723_h = new ModelRenderer(this, 40, 16);
        this.field_178723_h.func_78789_a(-3.0F, -2.0F, -2.0F, 4, 12, 4);
        // The second box at 36,48 starts at z -2.01, 0.01 in front of the arm's -2.0 face, so the
        // two front faces do not share a plane.
        this.field_178723_h.func_78784_a(36, 48).func_78789_a(-2.0F, -2.0F, -2.01F, 1, 12, 4);
        this.field_178723_h.func_78793_a(-5.0F, 2.0F, 0.0F);

        this.field_178724_i = new ModelRenderer(this, 40, 16);
        // This is set before the boxes are added, because a box takes the flag when it is created.
        this.field_178724_i.field_78809_i = true;
        // The left arm's box, -1..3, mirrors the right arm's -3..1. The arm rotation points sit at
        // x 5 and -5, and the leg points at 1.9 and -1.9.
        this.field_178724_i.func_78789_a(-1.0F, -2.0F, -2.0F, 4, 12, 4);
        this.field_178724_i.func_78784_a(36, 48).func_78789_a(1.0F, -2.0F, -2.01F, 1, 12, 4);
        this.field_178724_i.func_78793_a(5.0F, 2.0F, 0.0F);

        this.field_178721_j = new ModelRenderer(this, 0, 16);
        this.field_178721_j.func_78789_a(-2.0F, 0.0F, -2.0F, 4, 12, 4);
        this.field_178721_j.func_78793_a(-1.9F, 12.0F, 0.0F);

        this.field_178722_k = new ModelRenderer(this, 0, 16);
        this.field_178722_k.field_78809_i = true;
        this.field_178722_k.func_78789_a(-2.0F, 0.0F, -2.0F, 4, 12, 4);
        this.field_178722_k.func_78793_a(1.9F, 12.0F, 0.0F);

        // These six pieces are in neither hideMutations nor the set calls. They show for every
        // entity, including one that is not a FemaleVariantZombie.
        this.chestLeft = this.part(2, 52, -2.0F, -2.5F, -3.0F, 4, 5, 5, -2.0F, 3.0F, -2.25F, -0.43F, 0.07F, 0.04F);
        this.chestRight = this.part(16, 33, -2.0F, -2.5F, -3.0F, 4, 5, 5, 2.0F, 3.0F, -2.25F, -0.43F, -0.02F, -0.04F);
        // The hips mirror each other: boxes at x 0..1 and -1..0, hung from points at x 3 and -3,
        // with Z angles of -0.0873 and 0.0873.
        this.leftHip = this.part(20, 39, 0.0F, -2.0F, -2.0F, 1, 4, 4, 3.0F, 10.0F, 0.0F, 0.0F, 0.0F, -0.0873F);
        this.rightHip = this.part(20, 39, -1.0F, -2.0F, -2.0F, 1, 4, 4, -3.0F, 10.0F, 0.0F, 0.0F, 0.0F, 0.0873F);
        this.rearLeft = this.part(64, 0, -3.2F, 8.65F, 1.25F, 3, 3, 3, 0.0F, 0.0F, 0.0F, 0.1F, -0.035F, -0.025F);
        this.rearRight = this.part(64, 0, 0.2F, 8.65F, 1.25F, 3, 3, 3, 0.0F, 0.0F, 0.0F, 0.1F, 0.035F, 0.025F);
        this.field_78115_e.func_78792_a(this.chestLeft);
        this.field_78115_e.func_78792_a(this.chestRight);
        this.field_78115_e.func_78792_a(this.leftHip);
        this.field_78115_e.func_78792_a(this.rightHip);
        this.field_78115_e.func_78792_a(this.rearLeft);
        this.field_78115_e.func_78792_a(this.rearRight);

        this.hornLeft = this.part(64, 16, 0.0F, -5.5F, -1.0F, 2, 6, 2, 2.6F, -6.2F, 0.0F, -0.55F, 0.08F, 0.28F);
        this.hornRight = this.part(64, 16, -2.0F, -5.5F, -1.0F, 2, 6, 2, -2.6F, -6.2F, 0.0F, -0.55F, -0.08F, -0.28F);
        this.crownLeft = this.part(72, 16, -0.75F, -5.0F, -0.75F, 2, 5, 2, 2.6F, -7.3F, 0.6F, -0.18F, 0.0F, 0.28F);
        this.crownCenter = this.part(72, 16, -0.8F, -6.0F, -0.8F, 2, 6, 2, 0.0F, -7.6F, 0.3F, -0.18F, 0.0F, 0.0F);
        this.crownRight = this.part(72, 16, -0.75F, -5.0F, -0.75F, 2, 5, 2, -2.6F, -7.3F, 0.6F, -0.18F, 0.0F, -0.28F);
        this.splitLeft = this.part(80, 16, -2.8F, -4.0F, -1.0F, 3, 4, 2, -0.8F, -7.5F, -0.5F, -0.22F, -0.18F, -0.18F);
        this.splitRight = this.part(80, 16, 0.3F, -4.0F, -1.0F, 3, 4, 2, 0.8F, -7.5F, -0.5F, -0.22F, 0.18F, 0.18F);
        this.mushroomLeft = this.part(88, 16, -2.0F, -1.0F, -2.0F, 4, 1, 4, 2.2F, -9.2F, 0.5F, 0.0F, 0.0F, 0.1F);
        // A second box on the same renderer forms the stem. The cap spans y -1..0 and the stem y
        // 0..3 just below it, and both use texture origin 88,16.
        this.mushroomLeft.func_78789_a(-0.7F, 0.0F, -0.7F, 1, 3, 1);
        this.mushroomRight = this.part(88, 16, -2.0F, -1.0F, -2.0F, 4, 1, 4, -2.3F, -8.7F, 1.2F, 0.0F, 0.0F, -0.12F);
        this.mushroomRight.func_78789_a(-0.65F, 0.0F, -0.65F, 1, 3, 1);
        this.field_78116_c.func_78792_a(this.hornLeft);
        this.field_78116_c.func_78792_a(this.hornRight);
        this.field_78116_c.func_78792_a(this.crownLeft);
        this.field_78116_c.func_78792_a(this.crownCenter);
        this.field_78116_c.func_78792_a(this.crownRight);
        this.field_78116_c.func_78792_a(this.splitLeft);
        this.field_78116_c.func_78792_a(this.splitRight);
        this.field_78116_c.func_78792_a(this.mushroomLeft);
        this.field_78116_c.func_78792_a(this.mushroomRight);

        this.mutantChest = this.part(64, 32, -3.6F, 0.6F, -3.2F, 7, 5, 1, 0.0F, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F);
        this.ribLeft = this.part(64, 40, 3.5F, 2.0F, -1.6F, 1, 8, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.12F);
        this.ribRight = this.part(64, 40, -4.5F, 2.0F, -1.6F, 1, 8, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.12F);
        this.hump = this.part(76, 40, -2.8F, 1.0F, 1.6F, 6, 6, 3, 0.0F, 0.0F, 0.3F, 0.18F, 0.0F, 0.0F);
        this.spineLow = this.part(92, 40, -0.8F, 7.0F, 1.8F, 2, 4, 2, 0.0F, 0.0F, 0.2F, 0.22F, 0.0F, 0.0F);
        this.spineMid = this.part(92, 40, -0.9F, 3.4F, 1.9F, 2, 5, 2, 0.0F, 0.0F, 0.2F, 0.18F, 0.0F, 0.0F);
        this.spineHigh = this.part(92, 40, -1.0F, 0.0F, 2.0F, 2, 5, 2, 0.0F, 0.0F, 0.1F, 0.14F, 0.0F, 0.0F);
        this.hipGuardLeft = this.part(100, 40, 2.8F, 7.8F, -2.4F, 2, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1F);
        this.hipGuardRight = this.part(100, 40, -4.8F, 7.8F, -2.4F, 2, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1F);
        this.field_78115_e.func_78792_a(this.mutantChest);
        this.field_78115_e.func_78792_a(this.ribLeft);
        this.field_78115_e.func_78792_a(this.ribRight);
        this.field_78115_e.func_78792_a(this.hump);
        this.field_78115_e.func_78792_a(this.spineLow);
        this.field_78115_e.func_78792_a(this.spineMid);
        this.field_78115_e.func_78792_a(this.spineHigh);
        this.field_78115_e.func_78792_a(this.hipGuardLeft);
        this.field_78115_e.func_78792_a(this.hipGuardRight);

        this.shoulderRight = this.part(64, 52, -4.0F, -2.6F, -2.5F, 5, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.shoulderLeft = this.part(64, 52, -1.0F, -2.6F, -2.5F, 5, 4, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        this.bladeRight = this.part(84, 52, -1.0F, 3.0F, -4.0F, 2, 8, 2, -0.5F, 0.0F, 0.0F, -0.12F, 0.0F, 0.0F);
        this.bladeLeft = this.part(84, 52, -1.0F, 3.0F, -4.0F, 2, 8, 2, 0.5F, 0.0F, 0.0F, -0.12F, 0.0F, 0.0F);
        this.forearmRight = this.part(96, 52, -0.6F, 6.0F, 1.7F, 1, 4, 1, -0.4F, 0.0F, 0.0F, 0.55F, 0.0F, 0.0F);
        this.forearmLeft = this.part(96, 52, -0.6F, 6.0F, 1.7F, 1, 4, 1, 0.4F, 0.0F, 0.0F, 0.55F, 0.0F, 0.0F);
        this.field_178723_h.func_78792_a(this.shoulderRight);
        this.field_178724_i.func_78792_a(this.shoulderLeft);
        this.field_178723_h.func_78792_a(this.bladeRight);
        this.field_178724_i.func_78792_a(this.bladeLeft);
        this.field_178723_h.func_78792_a(this.forearmRight);
        this.field_178724_i.func_78792_a(this.forearmLeft);

        // Every mutation starts hidden until the first func_78087_a sets it.
        this.hideMutations();
    }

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
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entityIn);
        // This only matters for the early return below. For a FemaleVariantZombie, the set calls
        // rewrite all 24 flags.
        this.hideMutations();
        if (!(entityIn instanceof FemaleVariantZombie))
        {
            return;
        }

        int mask = this.variantMask(((FemaleVariantZombie) entityIn).getVariantId());
        this.set(this.hornLeft, mask, HORNS);
        this.set(this.hornRight, mask, HORNS);
        this.set(this.crownLeft, mask, CROWN);
        this.set(this.crownCenter, mask, CROWN);
        this.set(this.crownRight, mask, CROWN);
        this.set(this.splitLeft, mask, SPLIT_CROWN);
        this.set(this.splitRight, mask, SPLIT_CROWN);
        this.set(this.mushroomLeft, mask, MUSHROOMS);
        this.set(this.mushroomRight, mask, MUSHROOMS);
        this.set(this.mutantChest, mask, PLATE);
        this.set(this.ribLeft, mask, RIBS);
        this.set(this.ribRight, mask, RIBS);
        this.set(this.hump, mask, HUMP);
        this.set(this.spineLow, mask, SPINES);
        this.set(this.spineMid, mask, SPINES);
        this.set(this.spineHigh, mask, SPINES);
        this.set(this.hipGuardLeft, mask, HIPS);
        this.set(this.hipGuardRight, mask, HIPS);
        this.set(this.shoulderRight, mask, SHOULDERS);
        this.set(this.shoulderLeft, mask, SHOULDERS);
        this.set(this.bladeRight, mask, BLADES);
        this.set(this.bladeLeft, mask, BLADES);
        this.set(this.forearmRight, mask, FOREARM);
        this.set(this.forearmLeft, mask, FOREARM);
    }

    /**
     * Maps a variant id to its mutation bits. Ids are clamped to 0..9 first, so -3 acts as 0 and
     * 42 as 9. Id 9 has no case of its own and falls to default. Each variant shows four or five
     * groups; for example, 7 gives spines, hump, hip guards and mushrooms.
     */
    private int variantMask(int variantId)
    {
        switch (Math.max(0, Math.min(9, variantId)))
        {
            case 0: return HORNS | SHOULDERS | SPINES | PLATE;
            case 1: return CROWN | SHOULDERS | HIPS | FOREARM;
            case 2: return SPINES | RIBS | HUMP | HIPS;
            case 3: return CROWN | SHOULDERS | RIBS | FOREARM;
            case 4: return SPINES | BLADES | PLATE | FOREARM;
            case 5: return HORNS | SHOULDERS | BLADES | SPLIT_CROWN;
            case 6: return HORNS | SHOULDERS | RIBS | PLATE | HIPS;
            case 7: return SPINES | HUMP | HIPS | MUSHROOMS;
            case 8: return CROWN | SHOULDERS | PLATE | HIPS | FOREARM;
            default: return HORNS | SPINES | BLADES | RIBS | SPLIT_CROWN;
        }
    }

    /**
     * This writes the flag both ways, so no separate clear is needed before it.
     */
    private void set(ModelRenderer part, int mask, int feature)
    {
        part.field_78806_j = (mask & feature) != 0;
    }

    /**
     * This list must name every mutation field. A field left out keeps the previous entity's flag
     * when an entity that is not a FemaleVariantZombie is drawn.
     */
    private void hideMutations()
    {
        ModelRenderer[] parts = {
            this.hornLeft, this.hornRight, this.crownLeft, this.crownCenter, this.crownRight,
            this.splitLeft, this.splitRight, this.mushroomLeft, this.mushroomRight, this.mutantChest,
            this.ribLeft, this.ribRight, this.hump, this.spineLow, this.spineMid, this.spineHigh,
            this.hipGuardLeft, this.hipGuardRight, this.shoulderRight, this.shoulderLeft,
            this.bladeRight, this.bladeLeft, this.forearmRight, this.forearmLeft
        };
        for (ModelRenderer part : parts)
        {
            part.field_78806_j = false;
        }
    }
}
