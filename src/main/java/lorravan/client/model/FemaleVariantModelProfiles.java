/*
 * Maps a female variant id to a fixed FemaleVariantModelProfile. The id is clamped to 0..9, and
 * each of the ten values selects a hand-set combination of feature bits and per-feature scales. A
 * new record is built on every call, so callers get equal but not identical objects.
 */
package lorravan.client.model;

public final class FemaleVariantModelProfiles {
    private FemaleVariantModelProfiles() {
    }

    /**
     * Out-of-range ids never fail: -3 clamps to 0 and 15 clamps to 9, so every id above 9 shares
     * the last profile.
     */
    public static FemaleVariantModelProfile forVariant(int id) {
        // min runs first and caps the id at 9, then max lifts negatives to 0, so the default
        // branch is reached only with 9.
        return switch (Math.max(0, Math.min(9, id))) {
            // Scale arguments follow the record order: horn, crown, shoulder, blade, spine, hump,
            // plate, rib. In this case horns get 1.35 and shoulders and spines get 1.15.
            case 0 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.HORNS | FemaleVariantModelProfile.SHOULDER_GUARDS | FemaleVariantModelProfile.BACK_SPINES | FemaleVariantModelProfile.CHEST_PLATE,
                1.35F, 1.0F, 1.15F, 1.0F, 1.15F, 1.0F, 1.08F, 1.0F
            );
            case 1 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.CROWN_SPIKES | FemaleVariantModelProfile.SHOULDER_GUARDS | FemaleVariantModelProfile.HIP_GUARDS | FemaleVariantModelProfile.FOREARM_SPIKES,
                1.0F, 1.3F, 1.05F, 1.0F, 1.1F, 1.0F, 1.0F, 1.0F
            );
            case 2 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.BACK_SPINES | FemaleVariantModelProfile.RIBS | FemaleVariantModelProfile.HUMP | FemaleVariantModelProfile.HIP_GUARDS,
                1.0F, 1.0F, 1.0F, 1.0F, 0.95F, 1.35F, 1.0F, 1.2F
            );
            case 3 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.CROWN_SPIKES | FemaleVariantModelProfile.SHOULDER_GUARDS | FemaleVariantModelProfile.RIBS | FemaleVariantModelProfile.FOREARM_SPIKES,
                1.0F, 1.15F, 1.1F, 1.0F, 1.0F, 1.0F, 1.0F, 1.35F
            );
            case 4 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.BACK_SPINES | FemaleVariantModelProfile.ARM_BLADES | FemaleVariantModelProfile.CHEST_PLATE | FemaleVariantModelProfile.FOREARM_SPIKES,
                1.0F, 1.0F, 1.0F, 1.3F, 1.2F, 1.0F, 1.03F, 1.0F
            );
            case 5 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.HORNS | FemaleVariantModelProfile.SHOULDER_GUARDS | FemaleVariantModelProfile.ARM_BLADES | FemaleVariantModelProfile.SPLIT_CROWN,
                1.1F, 1.2F, 1.08F, 1.12F, 1.0F, 1.0F, 1.0F, 1.0F
            );
            case 6 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.HORNS | FemaleVariantModelProfile.SHOULDER_GUARDS | FemaleVariantModelProfile.CHEST_PLATE | FemaleVariantModelProfile.RIBS | FemaleVariantModelProfile.HIP_GUARDS,
                1.2F, 1.0F, 1.18F, 1.0F, 1.0F, 1.0F, 1.18F, 1.1F
            );
            // Case 7 is the only entry that sets MUSHROOM_GROWTHS.
            case 7 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.HUMP | FemaleVariantModelProfile.MUSHROOM_GROWTHS | FemaleVariantModelProfile.BACK_SPINES | FemaleVariantModelProfile.HIP_GUARDS,
                1.0F, 1.15F, 1.0F, 1.0F, 1.1F, 1.22F, 1.0F, 1.0F
            );
            // Gives the table's largest shoulder scale (1.28) and plate scale (1.32).
            case 8 -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.CROWN_SPIKES | FemaleVariantModelProfile.SHOULDER_GUARDS | FemaleVariantModelProfile.CHEST_PLATE | FemaleVariantModelProfile.HIP_GUARDS | FemaleVariantModelProfile.FOREARM_SPIKES,
                1.0F, 1.05F, 1.28F, 1.0F, 1.0F, 1.0F, 1.32F, 1.0F
            );
            // Handles id 9 after clamping; its horn scale of 1.45 and spine scale of 1.4 are the
            // largest in the table.
            default -> new FemaleVariantModelProfile(
                FemaleVariantModelProfile.HORNS | FemaleVariantModelProfile.BACK_SPINES | FemaleVariantModelProfile.ARM_BLADES | FemaleVariantModelProfile.RIBS | FemaleVariantModelProfile.SPLIT_CROWN,
                1.45F, 1.25F, 1.0F, 1.22F, 1.4F, 1.0F, 1.0F, 1.1F
            );
        };
    }
}
