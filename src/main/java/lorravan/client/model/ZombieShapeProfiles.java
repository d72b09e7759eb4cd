/*
 * Chooses a ZombieShapeProfile for a zombie from its concrete type and variant data. forZombie
 * reduces the entity to a seed, family, slot, stage and branch, and familyProfile routes the
 * family to one of four body templates. Each template hashes the five numbers with mix, reads
 * single bits with flag to switch optional features on, and reads two-bit fields to pick feature
 * sizes; higher stages enlarge sizes and unlock some features. Nothing is stored, and equal inputs
 * give an equal shape on every call.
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

import net.minecraft.world.entity.monster.Zombie;

public final class ZombieShapeProfiles {
    private ZombieShapeProfiles() {
    }

    /**
     * The instanceof checks run top to bottom and the first match returns. A zombie matching none
     * falls through to a standard profile with seed 9999.
     */
    public static ZombieShapeProfile forZombie(Zombie zombie) {
        if (zombie instanceof BruteZombie) {
            // The four single variants use fixed seeds from 8001 to 8004, so each always gets one
            // shape. Their template is chosen directly, so the family number here only feeds the
            // hash.
            return bruteProfile(8001, 8, 0, 0, 0);
        }
        if (zombie instanceof RunnerZombie) {
            return hunterProfile(8002, 5, 0, 0, 0);
        }
        if (zombie instanceof HunterZombie) {
            return hunterProfile(8003, 9, 0, 1, 0);
        }
        if (zombie instanceof PlagueZombie) {
            return mutantProfile(8004, 4, 0, 0, 0);
        }
        // Mutation variants get stage 0 and branch 0, so they differ only through the hash and the
        // slot-driven sizes.
        if (zombie instanceof MutationZombie mutationZombie) {
            int id = mutationZombie.getVariantId();
            int family = MutationVariantData.family(id);
            int slot = MutationVariantData.slot(id);
            // Base seeds of 10,000, 20,000, 30,000 and 40,000 keep equal variant ids from
            // different kinds from hashing alike.
            return familyProfile(10_000 + id, family, slot, 0, 0);
        }
        // Ultra-unique variants take their slot from the parent special and pass stage 1.
        if (zombie instanceof UltraUniqueZombie ultraUniqueZombie) {
            int id = ultraUniqueZombie.getVariantId();
            int family = GenerationVariantData.ultraUniqueFamily(id);
            int slot = GenerationVariantData.specialSlot(GenerationVariantData.ultraUniqueParentSpecial(id));
            int branch = GenerationVariantData.ultraUniqueBranch(id);
            return familyProfile(20_000 + id, family, slot, 1, branch);
        }
        // Ultra variants walk two parents up, from ultra to ultra-unique to special, to reuse that
        // slot, and pass stage 2.
        if (zombie instanceof UltraZombie ultraZombie) {
            int id = ultraZombie.getVariantId();
            int family = GenerationVariantData.ultraFamily(id);
            int slot = GenerationVariantData.specialSlot(
                GenerationVariantData.ultraUniqueParentSpecial(GenerationVariantData.ultraParentUltraUnique(id))
            );
            int branch = GenerationVariantData.ultraBranch(id);
            return familyProfile(30_000 + id, family, slot, 2, branch);
        }
        if (zombie instanceof UltraRareZombie ultraRareZombie) {
            int id = ultraRareZombie.getVariantId();
            int lineage = UltraRareVariantData.lineageId(id);
            int family = UltraRareVariantData.lineageFamily(lineage);
            int slot = Math.floorMod((lineage * 31) + (UltraRareVariantData.femaleLineId(id) * 13), 10);
            // The other paths pass stages 0 to 2, so the stage >= 3 rolls for SPLIT_HEAD in the
            // standard, brute and hunter templates are reachable only here, given a non-negative
            // lineage stage.
            int stage = UltraRareVariantData.lineageStage(lineage) + 3;
            int branch = UltraRareVariantData.femaleLineId(id);
            return familyProfile(40_000 + id, family, slot, stage, branch);
        }
        return standardProfile(9999, 0, 0, 0, 0);
    }

    /**
     * Families 2, 3, 4 and 7 use the mutant template, 5 and 9 the hunter, and 6 and 8 the brute.
     * Every other value, including 0, 1 and negatives, falls to standard. All five inputs are
     * passed on unchanged.
     */
    private static ZombieShapeProfile familyProfile(int seed, int family, int slot, int stage, int branch) {
        return switch (family) {
            case 2, 3, 4, 7 ->
                mutantProfile(seed, family, slot, stage, branch);
            case 5, 9 ->
                hunterProfile(seed, family, slot, stage, branch);
            case 6, 8 ->
                bruteProfile(seed, family, slot, stage, branch);
            default -> standardProfile(seed, family, slot, stage, branch);
        };
    }

    /**
     * Always sets chest and abdomen plates, and mix bits 0 to 6 roll the other features, some
     * gated by stage. The sizes read two-bit fields starting at bit 7, so each takes one of four
     * steps. For example, with (mix >>> 7) & 3 equal to 2 at stage 1, shoulder = 1 + 0.24 + 0.05 =
     * 1.29.
     */
    private static ZombieShapeProfile standardProfile(int seed, int family, int slot, int stage, int branch) {
        int mix = mix(seed, family, slot, stage, branch);
        int features = ZombieShapeProfile.CHEST_PLATE
            | ZombieShapeProfile.ABDOMEN_PLATE;
        if (flag(mix, 0)) {
            features |= ZombieShapeProfile.HORNS;
        }
        if (flag(mix, 1) || stage >= 2) {
            features |= ZombieShapeProfile.SPINES;
        }
        if (flag(mix, 2)) {
            features |= ZombieShapeProfile.KNEE_PLATES;
        }
        if (flag(mix, 3)) {
            features |= ZombieShapeProfile.HEAD_SPIKE;
        }
        if (flag(mix, 4) && stage >= 1) {
            features |= ZombieShapeProfile.SHOULDER_GUARDS;
        }
        if (flag(mix, 5) && stage >= 3) {
            features |= ZombieShapeProfile.SPLIT_HEAD;
        }
        if (flag(mix, 6)) {
            features |= ZombieShapeProfile.CALF_SPIKES;
        }

        // % and * bind left to right, so this is (slot % 3) * 0.03; for example, slot 4 at stage 2
        // gives 1 + 0.03 + 0.04 = 1.07.
        float torsoX = 1.0F + slot % 3 * 0.03F + stage * 0.02F;
        float torsoY = 1.0F + stage * 0.025F;
        float torsoZ = 0.98F + branch * 0.014F;
        float shoulder = 1.0F + ((mix >>> 7) & 3) * 0.12F + stage * 0.05F;
        float spine = 1.0F + ((mix >>> 9) & 3) * 0.1F + stage * 0.05F;
        float horn = 0.92F + ((mix >>> 11) & 3) * 0.14F + stage * 0.04F;
        float plate = 1.0F + ((mix >>> 13) & 3) * 0.08F;
        // The final argument, splitYaw, ranges from 0.12 to 0.21 through mix & 3. Those same two
        // bits roll HORNS and SPINES, so a yaw of 0.12 means neither roll succeeded.
        return ZombieShapeProfile.of(
            0.98F, 1.0F, 0.98F,
            torsoX, torsoY, torsoZ,
            0.96F, 1.03F + stage * 0.02F, 0.94F,
            0.95F, 1.01F + stage * 0.018F, 0.94F,
            0.0F, -0.12F, 0.03F, 0.03F,
            0.16F + slot % 2 * 0.03F, 0.01F, 0.02F,
            0.10F + branch % 2 * 0.03F, 0.02F,
            0.05F + stage * 0.012F, 0.03F,
            features,
            horn, shoulder, 1.0F, spine, 1.0F, plate, 0.12F + (mix & 3) * 0.03F
        );
    }

    /**
     * Always sets chest plate, hump, spines, shoulder guards and knee plates, and stage 1 or
     * higher also forces the abdomen plate. Bulk starts at 1.20; for example, stage 2 with slot 5
     * gives 1.20 + 0.10 + 0.06 = 1.36.
     */
    private static ZombieShapeProfile bruteProfile(int seed, int family, int slot, int stage, int branch) {
        int mix = mix(seed, family, slot, stage, branch);
        int features = ZombieShapeProfile.CHEST_PLATE
            | ZombieShapeProfile.HUMP
            | ZombieShapeProfile.SPINES
            | ZombieShapeProfile.SHOULDER_GUARDS
            | ZombieShapeProfile.KNEE_PLATES;
        if (flag(mix, 0)) {
            features |= ZombieShapeProfile.HORNS;
        }
        if (flag(mix, 1) || stage >= 1) {
            features |= ZombieShapeProfile.ABDOMEN_PLATE;
        }
        if (flag(mix, 2)) {
            features |= ZombieShapeProfile.ELBOW_SPIKES;
        }
        if (flag(mix, 3)) {
            features |= ZombieShapeProfile.CALF_SPIKES;
        }
        if (flag(mix, 4) && stage >= 2) {
            features |= ZombieShapeProfile.HEAD_SPIKE;
        }
        if (flag(mix, 5) && stage >= 3) {
            features |= ZombieShapeProfile.SPLIT_HEAD;
        }

        float bulk = 1.20F + stage * 0.05F + slot % 3 * 0.03F;
        float shoulder = 1.15F + ((mix >>> 7) & 3) * 0.12F + stage * 0.06F;
        float hump = 1.10F + ((mix >>> 9) & 3) * 0.1F + stage * 0.05F;
        float horn = 1.0F + ((mix >>> 11) & 3) * 0.16F;
        float plate = 1.03F + ((mix >>> 13) & 3) * 0.09F;
        float spine = 1.08F + ((mix >>> 15) & 3) * 0.1F + stage * 0.05F;
        // Uses the largest offsets of the four templates: the body is raised by 0.30 and the head
        // by -0.45. Arm spread grows 0.14 per branch, so branch 2 gives 1.02.
        return ZombieShapeProfile.of(
            1.0F, 0.98F, 0.98F,
            bulk, 1.10F + stage * 0.03F, 1.18F + stage * 0.03F,
            1.18F + stage * 0.05F, 1.08F + stage * 0.04F, 1.15F,
            1.11F + stage * 0.03F, 1.07F + stage * 0.03F, 1.08F,
            0.30F, -0.45F, 0.13F, 0.14F,
            0.74F + branch * 0.14F, 0.14F, 0.06F,
            0.24F + branch * 0.04F, 0.14F,
            0.10F + stage * 0.018F, 0.02F,
            features,
            horn, shoulder, 1.0F, spine, hump, plate, 0.14F + (mix & 3) * 0.02F
        );
    }

    /**
     * Always sets the abdomen plate and arm blades. Blade size grows with the hash and the stage;
     * for example, a field value of 3 at stage 1 gives 1.05 + 0.48 + 0.05 = 1.58.
     */
    private static ZombieShapeProfile hunterProfile(int seed, int family, int slot, int stage, int branch) {
        int mix = mix(seed, family, slot, stage, branch);
        int features = ZombieShapeProfile.ABDOMEN_PLATE | ZombieShapeProfile.ARM_BLADES;
        if (flag(mix, 0)) {
            features |= ZombieShapeProfile.HORNS;
        }
        if (flag(mix, 1)) {
            features |= ZombieShapeProfile.RIBS;
        }
        if (flag(mix, 2) || stage >= 2) {
            features |= ZombieShapeProfile.SPINES;
        }
        if (flag(mix, 3)) {
            features |= ZombieShapeProfile.CALF_SPIKES;
        }
        if (flag(mix, 4)) {
            features |= ZombieShapeProfile.ELBOW_SPIKES;
        }
        if (flag(mix, 5) && stage >= 1) {
            features |= ZombieShapeProfile.HEAD_SPIKE;
        }
        if (flag(mix, 6) && stage >= 3) {
            features |= ZombieShapeProfile.SPLIT_HEAD;
        }

        float blade = 1.05F + ((mix >>> 7) & 3) * 0.16F + stage * 0.05F;
        float horn = 0.85F + ((mix >>> 9) & 3) * 0.15F;
        float spine = 0.98F + ((mix >>> 11) & 3) * 0.12F + stage * 0.04F;
        // Uses a narrower torso, arms stretched to 1.15 in Y plus 0.03 per stage, arms lowered by
        // -0.12, and an arm cant that grows 0.012 per branch.
        return ZombieShapeProfile.of(
            0.99F, 0.99F, 0.98F,
            0.94F + slot % 2 * 0.03F, 1.03F + stage * 0.02F, 0.88F + slot % 3 * 0.02F,
            0.88F, 1.15F + stage * 0.03F, 0.88F,
            0.90F, 1.05F + stage * 0.025F, 0.88F,
            -0.02F, -0.22F, 0.04F, 0.11F,
            0.28F + branch * 0.07F, -0.12F, 0.05F,
            0.12F + slot % 2 * 0.03F, 0.0F,
            0.12F + stage * 0.015F, 0.08F + branch * 0.012F,
            features,
            horn, 1.0F, blade, spine, 1.0F, 1.0F, 0.11F + (mix & 3) * 0.03F
        );
    }

    /**
     * Always sets chest plate, ribs, hump and spines. Stage 1 forces SPLIT_HEAD, and stage 2 also
     * forces abdomen and knee plates. Feature rolls use bits 0 to 8, and the size fields start at
     * bit 9, so the rolls and sizes never share a bit.
     */
    private static ZombieShapeProfile mutantProfile(int seed, int family, int slot, int stage, int branch) {
        int mix = mix(seed, family, slot, stage, branch);
        int features = ZombieShapeProfile.CHEST_PLATE
            | ZombieShapeProfile.RIBS
            | ZombieShapeProfile.HUMP
            | ZombieShapeProfile.SPINES;
        if (flag(mix, 0) || stage >= 1) {
            features |= ZombieShapeProfile.SPLIT_HEAD;
        }
        if (flag(mix, 1)) {
            features |= ZombieShapeProfile.HORNS;
        }
        if (flag(mix, 2)) {
            features |= ZombieShapeProfile.ARM_BLADES;
        }
        if (flag(mix, 3)) {
            features |= ZombieShapeProfile.ELBOW_SPIKES;
        }
        if (flag(mix, 4)) {
            features |= ZombieShapeProfile.CALF_SPIKES;
        }
        if (flag(mix, 5)) {
            features |= ZombieShapeProfile.HEAD_SPIKE;
        }
        if (flag(mix, 6) || stage >= 2) {
            features |= ZombieShapeProfile.ABDOMEN_PLATE;
        }
        if (flag(mix, 7) || stage >= 2) {
            features |= ZombieShapeProfile.KNEE_PLATES;
        }
        if (flag(mix, 8) && stage >= 1) {
            features |= ZombieShapeProfile.SHOULDER_GUARDS;
        }

        float horn = 0.88F + ((mix >>> 9) & 3) * 0.16F;
        float shoulder = 1.0F + ((mix >>> 11) & 3) * 0.10F;
        float blade = 1.0F + ((mix >>> 13) & 3) * 0.12F + stage * 0.03F;
        float spine = 1.05F + ((mix >>> 15) & 3) * 0.10F + stage * 0.05F;
        float hump = 1.08F + ((mix >>> 17) & 3) * 0.10F + stage * 0.05F;
        float plate = 1.0F + ((mix >>> 19) & 3) * 0.08F;
        // This is the only template whose head offset is positive (0.16); the other three use
        // negative head offsets.
        return ZombieShapeProfile.of(
            0.96F, 0.99F, 0.96F,
            1.02F + slot % 3 * 0.02F, 1.03F + stage * 0.02F, 1.07F + branch * 0.04F,
            0.98F, 1.02F + stage * 0.02F, 0.95F,
            0.93F, 0.99F + stage * 0.02F, 0.90F,
            0.12F, 0.16F, 0.10F, 0.17F,
            0.12F + slot % 2 * 0.03F, 0.09F, 0.06F,
            0.11F + branch * 0.03F, 0.12F,
            0.17F + stage * 0.02F, 0.03F,
            features,
            horn, shoulder, blade, spine, hump, plate, 0.15F + (mix & 3) * 0.03F
        );
    }

    // Combines the inputs into a deterministic hash, then scrambles it with xorshift steps.
    private static int mix(int seed, int family, int slot, int stage, int branch) {
        // Each step multiplies by 31 and adds the next input times its own constant. Int overflow
        // wraps silently, which does no harm here because the result is only read as bits.
        int value = seed;
        value = value * 31 + family * 131;
        value = value * 31 + slot * 197;
        value = value * 31 + stage * 263;
        value = value * 31 + branch * 331;
        // These shifts let a one-unit change in slot or branch, which mostly moves low bits, also
        // flip the higher bits that the size fields read.
        value ^= (value << 13);
        value ^= (value >>> 17);
        value ^= (value << 5);
        return value;
    }

    /**
     * Feature rolls in each template use bits that don't overlap its size fields. The exception is
     * bits 0 and 1, which also form the splitYaw step.
     */
    private static boolean flag(int mix, int bit) {
        return ((mix >>> bit) & 1) == 1;
    }
}
