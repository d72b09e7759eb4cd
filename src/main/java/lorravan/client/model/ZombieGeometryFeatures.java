/*
 * Maps a zombie entity to a bit mask of extra model parts. Fixed kinds get a fixed mask. Variant
 * kinds derive a seed, a family and a stage from their variant id and pass them to familyFeatures.
 * That method starts from a base mask for the family, then adds parts chosen by bits of a hashed
 * value or forced by stage. The result depends only on these inputs, so the same entity always
 * yields the same mask.
 */
package lorravan.client.model;

import lorravan.entity.BruteZombie;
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

public final class ZombieGeometryFeatures {
    /**
     * Each constant is a distinct single bit (bits 0 to 12), so parts combine with | and are
     * tested with &; a new part needs the next unused bit.
     */
    public static final int HORNS = 1 << 0;
    public static final int SPLIT_HEAD = 1 << 1;
    public static final int CHEST_PLATE = 1 << 2;
    public static final int ABDOMEN_PLATE = 1 << 3;
    public static final int RIBS = 1 << 4;
    public static final int HUMP = 1 << 5;
    public static final int SPINES = 1 << 6;
    public static final int SHOULDER_GUARDS = 1 << 7;
    public static final int ARM_BLADES = 1 << 8;
    public static final int ELBOW_SPIKES = 1 << 9;
    public static final int KNEE_PLATES = 1 << 10;
    public static final int CALF_SPIKES = 1 << 11;
    public static final int HEAD_SPIKE = 1 << 12;

    private ZombieGeometryFeatures() {
    }

    /**
     * The instanceof checks run in order and the first match wins, so a class extending one of the
     * earlier types would take that earlier branch; any other zombie gets only CHEST_PLATE.
     */
    public static int forZombie(EntityZombie zombie) {
        if (zombie instanceof BruteZombie) {
            return HORNS | CHEST_PLATE | ABDOMEN_PLATE | HUMP | SPINES | SHOULDER_GUARDS | ELBOW_SPIKES | KNEE_PLATES;
        }
        if (zombie instanceof RunnerZombie) {
            return ABDOMEN_PLATE | ARM_BLADES | CALF_SPIKES | HEAD_SPIKE;
        }
        if (zombie instanceof HunterZombie) {
            return HORNS | ABDOMEN_PLATE | SPINES | ARM_BLADES | ELBOW_SPIKES | HEAD_SPIKE;
        }
        if (zombie instanceof PlagueZombie) {
            return SPLIT_HEAD | CHEST_PLATE | RIBS | HUMP | SPINES | CALF_SPIKES;
        }
        if (zombie instanceof MutationZombie) {
            int id = ((MutationZombie) zombie).getVariantId();
            // The 10000, 20000, 30000 and 40000 seed offsets keep the same variant id from hashing
            // alike across kinds while ids stay below 10000; the last argument is the stage, 0
            // here, 1 for ultra unique and 2 for ultra.
            return familyFeatures(10000 + id, MutationVariantData.family(id), 0);
        }
        if (zombie instanceof UltraUniqueZombie) {
            int id = ((UltraUniqueZombie) zombie).getVariantId();
            return familyFeatures(20000 + id, GenerationVariantData.ultraUniqueFamily(id), 1);
        }
        if (zombie instanceof UltraZombie) {
            int id = ((UltraZombie) zombie).getVariantId();
            return familyFeatures(30000 + id, GenerationVariantData.ultraFamily(id), 2);
        }
        if (zombie instanceof UltraRareZombie) {
            int id = ((UltraRareZombie) zombie).getVariantId();
            int lineage = UltraRareVariantData.lineageId(id);
            int family = UltraRareVariantData.lineageFamily(lineage);
            // Shifting by 3 means that, for a non-negative lineage stage, ultra-rare zombies reach
            // the stage 3 and stage 4 gates in familyFeatures, which no other kind reaches;
            // lineage stage 1 gives stage 4.
            int stage = UltraRareVariantData.lineageStage(lineage) + 3;
            // These three parts are always added on top of the family result for ultra-rare
            // zombies.
            return familyFeatures(40000 + id, family, stage) | SPINES | CHEST_PLATE | SHOULDER_GUARDS;
        }
        return CHEST_PLATE;
    }

    /** Picks a base feature set per family, then adds seeded and stage-gated extras. */
    private static int familyFeatures(int seed, int family, int stage) {
        // Bits 0 to 5 of mix drive the optional extras; a test written as flag(...) || stage >= n
        // makes a part optional at low stages and guaranteed from stage n up.
        int mix = mix(seed, family, stage);
        int features;

        switch (family) {
            case 5:
            case 9:
                features = ABDOMEN_PLATE | ARM_BLADES;
                if (flag(mix, 0)) features |= HORNS;
                if (flag(mix, 1) || stage >= 2) features |= SPINES;
                if (flag(mix, 2)) features |= CALF_SPIKES;
                if (flag(mix, 3)) features |= ELBOW_SPIKES;
                if (flag(mix, 4) || stage >= 2) features |= HEAD_SPIKE;
                if (stage >= 4) features |= SPLIT_HEAD;
                break;
            case 2:
            case 3:
            case 4:
            case 7:
                features = CHEST_PLATE | RIBS | HUMP | SPINES;
                if (flag(mix, 0) || stage >= 1) features |= SPLIT_HEAD;
                if (flag(mix, 1)) features |= HORNS;
                if (flag(mix, 2)) features |= ARM_BLADES;
                if (flag(mix, 3)) features |= ELBOW_SPIKES;
                if (flag(mix, 4)) features |= CALF_SPIKES;
                if (flag(mix, 5)) features |= HEAD_SPIKE;
                if (stage >= 2) features |= ABDOMEN_PLATE | KNEE_PLATES;
                if (stage >= 3) features |= SHOULDER_GUARDS;
                break;
            case 6:
            case 8:
                features = CHEST_PLATE | HUMP | SPINES | SHOULDER_GUARDS | KNEE_PLATES;
                // For example, a stage 2 ultra zombie in family 6 always gets HORNS and
                // ABDOMEN_PLATE, leaving only ELBOW_SPIKES and CALF_SPIKES to mix bits 2 and 3.
                if (flag(mix, 0) || stage >= 2) features |= HORNS;
                if (flag(mix, 1) || stage >= 1) features |= ABDOMEN_PLATE;
                if (flag(mix, 2)) features |= ELBOW_SPIKES;
                if (flag(mix, 3)) features |= CALF_SPIKES;
                if (stage >= 3) features |= RIBS;
                break;
            // Covers every family value not listed, including 0, 1 and negative numbers.
            default:
                features = CHEST_PLATE | ABDOMEN_PLATE;
                if (flag(mix, 0)) features |= HORNS;
                if (flag(mix, 1) || stage >= 2) features |= SPINES;
                if (flag(mix, 2)) features |= KNEE_PLATES;
                if (flag(mix, 3)) features |= HEAD_SPIKE;
                if (stage >= 1) features |= SHOULDER_GUARDS;
                if (stage >= 3) features |= SPLIT_HEAD | CALF_SPIKES;
                break;
        }

        return features;
    }

    private static int mix(int seed, int family, int stage) {
        // int arithmetic wraps on overflow, which does no harm to a hash; the xorshift steps (13,
        // 17, 5) spread the linear combination across all bits, so neighbouring seeds give
        // different flag bits.
        int v = seed * 31 + family * 131 + stage * 263;
        v ^= v << 13;
        v ^= v >>> 17;
        v ^= v << 5;
        return v;
    }

    private static boolean flag(int mix, int bit) {
        // Tests one bit of mix; for mix 6 (binary 110), bit 0 gives false and bits 1 and 2 give
        // true.
        return ((mix >>> bit) & 1) != 0;
    }
}
