/*
 * Spawn egg item bound to one zombie Kind and a fixed variant index. Plain kinds have fixed tint
 * colours. Variant kinds take a base colour for their family and shade it by stage and variant.
 * create builds the matching entity and hands it the variant index. func_180614_a places that
 * entity and takes one egg from the stack unless the player's field_71075_bZ.field_75098_d is set.
 */
package lorravan.item;

import lorravan.entity.BruteZombie;
import lorravan.entity.FemaleVariantZombie;
import lorravan.entity.FemaleZombie;
import lorravan.entity.GenerationVariantData;
import lorravan.entity.HunterZombie;
import lorravan.entity.MutationVariantData;
import lorravan.entity.MutationZombie;
import lorravan.entity.PlagueZombie;
import lorravan.entity.RunnerZombie;
import lorravan.entity.UltraRareVariantData;
import lorravan.entity.UltraRareZombie;
import lorravan.entity.UltraUniqueZombie;
import lorravan.entity.UltraZombie;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Spawn egg for one zombie kind with a fixed variant index.
 */
public class VariantSpawnEggItem extends Item {
    /**
     * ULTRA_RARE is the only constant not named in the switch statements below, so it reaches
     * their default branches.
     */
    public enum Kind {
        FEMALE, RUNNER, BRUTE, HUNTER, PLAGUE, MUTATION, ULTRA_UNIQUE, ULTRA, FEMALE_VARIANT, ULTRA_RARE
    }

    private final Kind kind;
    private final int variant;

    public VariantSpawnEggItem(Kind kind, int variant) {
        this.kind = kind;
        this.variant = variant;
        func_77625_d(64);
    }

    public Kind getKind() {
        return kind;
    }

    public int getVariant() {
        return variant;
    }

    /**
     * Tint for the given layer: 0 is the primary colour, 1 the secondary, anything else white.
     */
    public int getEggColor(int tintIndex) {
        if (tintIndex == 0) {
            return primaryEggColor();
        }
        if (tintIndex == 1) {
            return secondaryEggColor();
        }
        return 0xFFFFFF;
    }

    private int primaryEggColor() {
        switch (kind) {
            case FEMALE: return 0x567D46;
            case RUNNER: return 0x355E3B;
            case BRUTE: return 0x294631;
            case HUNTER: return 0x3D6547;
            case PLAGUE: return 0x657A36;
            case MUTATION: return MutationVariantData.primaryEggColor(variant);
            // Variant kinds look up a family from the variant index and pass a stage (1 for ultra
            // unique, 2 for ultra, 3 for ultra rare) that brightens the colour by about ten per
            // stage; FEMALE_VARIANT uses the variant index itself as the family.
            case ULTRA_UNIQUE: return generationPrimaryColor(GenerationVariantData.ultraUniqueFamily(variant), 1, variant);
            case ULTRA: return generationPrimaryColor(GenerationVariantData.ultraFamily(variant), 2, variant);
            case FEMALE_VARIANT: return generationPrimaryColor(variant, 1, variant);
            default:
                return generationPrimaryColor(UltraRareVariantData.lineageFamily(UltraRareVariantData.lineageId(variant)), 3, variant);
        }
    }

    private int secondaryEggColor() {
        switch (kind) {
            case FEMALE: return 0xC9879D;
            case RUNNER: return 0xD7D957;
            case BRUTE: return 0x6A4A33;
            case HUNTER: return 0x8D2323;
            case PLAGUE: return 0x7C3F91;
            case MUTATION: return MutationVariantData.secondaryEggColor(variant);
            case ULTRA_UNIQUE: return generationSecondaryColor(GenerationVariantData.ultraUniqueFamily(variant), 1, variant);
            case ULTRA: return generationSecondaryColor(GenerationVariantData.ultraFamily(variant), 2, variant);
            case FEMALE_VARIANT: return 0xC9879D;
            default:
                // An ultra-rare egg keeps the plain female secondary colour when femaleLineId
                // returns 0; otherwise femaleLine - 1 selects the palette entry.
                int femaleLine = UltraRareVariantData.femaleLineId(variant);
                return femaleLine == 0 ? 0xC9879D : generationSecondaryColor(femaleLine - 1, 3, variant);
        }
    }

    private static int generationPrimaryColor(int family, int stage, int seed) {
        int[] base = new int[] {
                0x8A3F28, 0x9FD7E8, 0x557844, 0xD8D0B8, 0x789C38,
                0x4C638A, 0x7F272A, 0x6A7440, 0x69665D, 0x2A253B
        };
        // floorMod keeps the index within 0 to 9 even for a negative or large family, so family 12
        // uses entry 2.
        int color = base[Math.floorMod(family, base.length)];
        // Delta is stage * 10 plus -3 to +3 from the seed; for family 12, stage 2 and seed 5, base
        // 0x557844 and delta 22 give 0x55+22, 0x78+22 and 0x44+22, which is 0x6B8E5A.
        return shade(color, stage * 10 + Math.floorMod(seed, 7) - 3);
    }

    private static int generationSecondaryColor(int family, int stage, int seed) {
        int[] base = new int[] {
                0xF08A3C, 0xDDF6FF, 0x8A9B58, 0x6E6659, 0xB6F05C,
                0xA6D7FF, 0xD36262, 0xB5C875, 0xB88755, 0x9C69C7
        };
        int color = base[Math.floorMod(family, base.length)];
        // While seed * 3 does not overflow, floorMod(seed * 3, 9) can only be 0, 3 or 6, so delta
        // is stage * 8 minus 4, minus 1 or plus 2.
        return shade(color, stage * 8 + Math.floorMod(seed * 3, 9) - 4);
    }

    /**
     * Adds the same delta to each channel and clamps each one on its own, so a channel past 255 or
     * below 0 never carries into its neighbour; the result uses only the low 24 bits.
     */
    private static int shade(int color, int delta) {
        int r = clamp(((color >> 16) & 0xFF) + delta);
        int g = clamp(((color >> 8) & 0xFF) + delta);
        int b = clamp((color & 0xFF) + delta);
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * Only the variant kinds receive the variant index; FEMALE through PLAGUE are built without
     * it. The entity is not positioned or added to the world here.
     */
    public EntityZombie create(World world) {
        EntityZombie z;
        switch (kind) {
            case FEMALE: z = new FemaleZombie(world); break;
            case RUNNER: z = new RunnerZombie(world); break;
            case BRUTE: z = new BruteZombie(world); break;
            case HUNTER: z = new HunterZombie(world); break;
            case PLAGUE: z = new PlagueZombie(world); break;
            case MUTATION: {
                MutationZombie m = new MutationZombie(world);
                m.setVariantId(variant);
                z = m;
                break;
            }
            case ULTRA_UNIQUE: {
                UltraUniqueZombie u = new UltraUniqueZombie(world);
                u.setVariantId(variant);
                z = u;
                break;
            }
            case ULTRA: {
                UltraZombie uz = new UltraZombie(world);
                uz.setVariantId(variant);
                z = uz;
                break;
            }
            case FEMALE_VARIANT: {
                FemaleVariantZombie f = new FemaleVariantZombie(world);
                f.setVariantId(variant);
                z = f;
                break;
            }
            default: {
                UltraRareZombie r = new UltraRareZombie(world);
                r.setVariantId(variant);
                z = r;
                break;
            }
        }
        return z;
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing,
                                          float hitX, float hitY, float hitZ) {
        // When field_72995_K is set, the method returns SUCCESS at once without creating an entity
        // or changing the stack.
        if (world.field_72995_K) {
            return EnumActionResult.SUCCESS;
        }
        BlockPos spawn = pos.func_177972_a(facing);
        EntityZombie z = create(world);
        // Adding 0.5 to the first and third coordinates centres the entity on the block from
        // func_177972_a; the angle is random in [0, 360).
        z.func_70012_b(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5,
                world.field_73012_v.nextFloat() * 360F, 0F);
        z.func_180482_a(world.func_175649_E(spawn), null);
        world.func_72838_d(z);
        ItemStack stack = player.func_184586_b(hand);
        // Both this path and the early return report SUCCESS whether or not an egg was taken.
        if (!player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }
        return EnumActionResult.SUCCESS;
    }
}
