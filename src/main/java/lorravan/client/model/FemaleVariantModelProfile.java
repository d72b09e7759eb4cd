/*
 * Describes which optional body features a female variant model shows, as a bit mask tested with
 * has(). It also carries one scale factor per feature group. none() is the neutral profile, with
 * no feature bits and every scale at 1.0.
 */
package lorravan.client.model;

public record FemaleVariantModelProfile(
    int featureMask,
    float hornScale,
    float crownScale,
    float shoulderScale,
    float bladeScale,
    float spineScale,
    float humpScale,
    float plateScale,
    float ribScale
) {
    /**
     * Each flag is a distinct single bit, so flags combine with | and has() checks one at a time;
     * for example, HORNS | RIBS is 33.
     */
    public static final int HORNS = 1;
    public static final int CROWN_SPIKES = 1 << 1;
    public static final int SHOULDER_GUARDS = 1 << 2;
    public static final int BACK_SPINES = 1 << 3;
    public static final int ARM_BLADES = 1 << 4;
    public static final int RIBS = 1 << 5;
    public static final int HUMP = 1 << 6;
    public static final int CHEST_PLATE = 1 << 7;
    public static final int HIP_GUARDS = 1 << 8;
    public static final int FOREARM_SPIKES = 1 << 9;
    public static final int MUSHROOM_GROWTHS = 1 << 10;
    public static final int SPLIT_CROWN = 1 << 11;

    public boolean has(int feature) {
        return (featureMask & feature) != 0;
    }

    public static FemaleVariantModelProfile none() {
        return new FemaleVariantModelProfile(0, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
