/*
 * Holds every number a zombie model reads to reshape itself. These are per-part scale triples for
 * head, body, arms and legs, offsets and spreads that move parts, and hunch and arm-cant values.
 * It also holds a bit mask of optional features, tested with has(), and size values for those
 * features. of() is a positional factory with the record's own parameter order, and normal() gives
 * a baseline with unit scales and zero offsets.
 */
package lorravan.client.model;

public record ZombieShapeProfile(
    float headScaleX, float headScaleY, float headScaleZ,
    float bodyScaleX, float bodyScaleY, float bodyScaleZ,
    float armScaleX, float armScaleY, float armScaleZ,
    float legScaleX, float legScaleY, float legScaleZ,
    float bodyYOffset, float headYOffset, float bodyZOffset, float headZOffset,
    float armSpread, float armYOffset, float armZOffset,
    float legSpread, float legYOffset,
    float hunch, float armCant,
    int featureMask,
    float hornScale, float shoulderScale, float bladeScale, float spineScale,
    float humpScale, float plateDepth, float splitYaw
) {
    /**
     * These bits are numbered independently of FemaleVariantModelProfile's: HORNS is 1 in both,
     * but 2 is SPLIT_HEAD here and CROWN_SPIKES there, so a mask from one record cannot be tested
     * with the other's constants.
     */
    public static final int HORNS = 1;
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

    /**
     * Arguments are positional and must follow the record's component order exactly; every
     * parameter except featureMask is a float, so two swapped arguments would still compile.
     */
    public static ZombieShapeProfile of(
        float headScaleX, float headScaleY, float headScaleZ,
        float bodyScaleX, float bodyScaleY, float bodyScaleZ,
        float armScaleX, float armScaleY, float armScaleZ,
        float legScaleX, float legScaleY, float legScaleZ,
        float bodyYOffset, float headYOffset, float bodyZOffset, float headZOffset,
        float armSpread, float armYOffset, float armZOffset,
        float legSpread, float legYOffset,
        float hunch, float armCant,
        int featureMask,
        float hornScale, float shoulderScale, float bladeScale, float spineScale,
        float humpScale, float plateDepth, float splitYaw
    ) {
        return new ZombieShapeProfile(
            headScaleX, headScaleY, headScaleZ,
            bodyScaleX, bodyScaleY, bodyScaleZ,
            armScaleX, armScaleY, armScaleZ,
            legScaleX, legScaleY, legScaleZ,
            bodyYOffset, headYOffset, bodyZOffset, headZOffset,
            armSpread, armYOffset, armZOffset,
            legSpread, legYOffset,
            hunch, armCant,
            featureMask,
            hornScale, shoulderScale, bladeScale, spineScale,
            humpScale, plateDepth, splitYaw
        );
    }

    /**
     * For example, a mask of CHEST_PLATE | ABDOMEN_PLATE (12) returns true for either constant and
     * false for HORNS.
     */
    public boolean has(int feature) {
        return (featureMask & feature) != 0;
    }

    /**
     * No feature bits are set, and every scale is 1 while every offset, spread, hunch and cant is
     * 0. splitYaw is the one exception: it is 0.14, not 0.
     */
    public static ZombieShapeProfile normal() {
        return of(
            1.0F, 1.0F, 1.0F,
            1.0F, 1.0F, 1.0F,
            1.0F, 1.0F, 1.0F,
            1.0F, 1.0F, 1.0F,
            0.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 0.0F,
            0.0F, 0.0F,
            0.0F, 0.0F,
            0,
            1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.14F
        );
    }
}
