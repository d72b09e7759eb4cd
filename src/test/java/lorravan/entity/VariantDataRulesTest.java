/*
 * Checks the arithmetic that links variant ids across stages, calling only GenerationVariantData
 * and UltraRareVariantData without loading the mod. Each special has ultra-unique children
 * special*2+branch, each child has ultras child*2+second, and each ultra-rare id pairs a lineage
 * with a female line. The tests walk every id, compare each result with what the data classes
 * compute, and use sets to show that no slug or id repeats.
 */
package lorravan.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The rules the serum, stats and drop jobs rest on: the mutation chain ids. */
class VariantDataRulesTest {
    @Test
    void eachSpecialHasTwoUltraUniqueChildrenAndEachOfThoseTwoUltraChildrenWithTheirNamesAndFamily() {
        Set<String> slugs = new HashSet<>();
        for (int special = 0; special < GenerationVariantData.SPECIAL_COUNT; special++) {
            for (int branch = 0; branch < 2; branch++) {
                // For example, special 3 with branch 1 gives child 7, whose ultras are 14 and 15.
                int child = special * 2 + branch;
                assertEquals(special, GenerationVariantData.ultraUniqueParentSpecial(child));
                assertEquals(branch, GenerationVariantData.ultraUniqueBranch(child));
                assertEquals((branch == 0 ? "Empowered " : "Twisted ") + GenerationVariantData.specialDisplayName(special),
                        GenerationVariantData.ultraUniqueDisplayName(child));
                assertEquals(GenerationVariantData.specialFamily(special), GenerationVariantData.ultraUniqueFamily(child));
                assertTrue(slugs.add(GenerationVariantData.ultraUniqueSlug(child)));
                for (int second = 0; second < 2; second++) {
                    int ultra = child * 2 + second;
                    assertEquals(child, GenerationVariantData.ultraParentUltraUnique(ultra));
                    assertEquals((second == 0 ? "Apex " : "Prime ") + GenerationVariantData.ultraUniqueDisplayName(child),
                            GenerationVariantData.ultraDisplayName(ultra));
                    assertEquals(GenerationVariantData.specialFamily(special), GenerationVariantData.ultraFamily(ultra));
                    assertTrue(slugs.add(GenerationVariantData.ultraSlug(ultra)));
                }
            }
        }
        // 208 ultra-unique and 416 ultra slugs, all distinct, which equals 2 and 4 times
        // SPECIAL_COUNT when that count is 104.
        assertEquals(208 + 416, slugs.size());
        // Ultra 13 is 6*2+1, the second ultra of child 6, and child 6 is branch 0 of special 3,
        // giving "Prime Empowered" and special 3's name.
        assertEquals("Prime Empowered Plague Zombie", GenerationVariantData.ultraDisplayName(13));
    }

    @Test
    void lineageIdsAndFemaleLinesNumberEveryUltraRareZombieExactlyOnce() {
        Set<Integer> ids = new HashSet<>();
        for (int lineage = 0; lineage < UltraRareVariantData.LINEAGE_COUNT; lineage++) {
            // Lineages 0..103 are specials, 104..311 ultra-uniques and 312 onward ultras; local is
            // the index within the stage, e.g. lineage 320 is ultra 8.
            int stage = lineage < 104 ? 0 : lineage < 312 ? 1 : 2;
            int local = lineage - (stage == 0 ? 0 : stage == 1 ? 104 : 312);
            assertEquals(stage, UltraRareVariantData.lineageStage(lineage));
            assertEquals(local, UltraRareVariantData.lineageLocalId(lineage));
            String name = stage == 0 ? GenerationVariantData.specialDisplayName(local)
                    : stage == 1 ? GenerationVariantData.ultraUniqueDisplayName(local) : GenerationVariantData.ultraDisplayName(local);
            assertEquals(name, UltraRareVariantData.lineageDisplayName(lineage));
            for (int line = 0; line < UltraRareVariantData.FEMALE_LINE_COUNT; line++) {
                int id = UltraRareVariantData.idForPair(lineage, line);
                assertTrue(ids.add(id));
                assertEquals(lineage, UltraRareVariantData.lineageId(id));
                assertEquals(line, UltraRareVariantData.femaleLineId(id));
                assertEquals(line == 0 ? UltraRareVariantData.lineageFamily(lineage) : line - 1, UltraRareVariantData.secondaryFamily(id));
            }
        }
        // Every (lineage, line) pair gave a new id, 8008 in all.
        assertEquals(8008, ids.size());
        // 58 = 5*11+3, so ids run eleven lines per lineage.
        assertEquals(58, UltraRareVariantData.idForPair(5, 3));
        assertEquals("Ultra-Rare Frost Runner Zombie", UltraRareVariantData.displayName(2));
        assertEquals("Ultra-Rare Origin Apex Empowered Runner Zombie", UltraRareVariantData.displayName(312 * 11));
        assertEquals("Void", UltraRareVariantData.femaleLineLabel(10));
    }
}
