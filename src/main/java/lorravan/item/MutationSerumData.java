/*
 * Maps female strain ids 0 to 10 to serum registry names, display names and source material ids.
 * Id 0 is the origin strain, and each id from 1 up points at female variant id-1.
 */
package lorravan.item;

import lorravan.entity.GenerationVariantData;

public final class MutationSerumData {
    public static final int STRAIN_COUNT = 11;

    private MutationSerumData() {
    }

    public static String strainSlug(int femaleLineId) {
        int id = normalize(femaleLineId);
        if (id == 0) {
            return "origin_female_strain_serum";
        }

        String femaleSlug = GenerationVariantData.femaleSlug(id - 1);
        // The female slug loses its _female_zombie part before _female_strain_serum is appended.
        return femaleSlug.replace("_female_zombie", "") + "_female_strain_serum";
    }

    public static String strainDisplayName(int femaleLineId) {
        int id = normalize(femaleLineId);
        if (id == 0) {
            return "Origin Female Strain Serum";
        }

        return GenerationVariantData.femaleDisplayName(id - 1)
                .replace(" Female Zombie", "")
                .replace(" Zombie", "") + " Female Strain Serum";
    }

    public static int sourceMaterialId(int femaleLineId) {
        int id = normalize(femaleLineId);
        if (id == 0) {
            return 0;
        }

        return ArmorDropData.FEMALE_VARIANT_START + (id - 1);
    }

    private static int normalize(int id) {
        // Out-of-range ids clamp to 0 or 10, matching the eleven strains.
        return Math.max(0, Math.min(10, id));
    }
}
