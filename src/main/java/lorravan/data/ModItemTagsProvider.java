package lorravan.data;

import lorravan.FemaleZombieMod;
import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;

/**
 * The ten rank tags {@code armor_material_rank_0..9} that the rank armour materials repair with:
 * each holds every relic of that power rank (the 1.12 version put them in the ore dictionary).
 */
public final class ModItemTagsProvider extends ItemTagsProvider {
    public ModItemTagsProvider(PackOutput output) {
        super(output, FemaleZombieMod.MOD_ID);
    }

    @Override
    protected void addTags() {
        // Every rank's tag is written, even one no relic would fill.
        for (int rank = 0; rank < ArmorDropData.RANK_COUNT; rank++) {
            tag(ArmorDropData.rankTag(rank));
        }
        // Relic i is ArmorDropData id i.
        for (int id = 0; id < ModItems.ARMOR_CORES.size(); id++) {
            tag(ArmorDropData.rankTag(ArmorDropData.powerRank(id))).add(ModItems.ARMOR_CORES.get(id).get());
        }
    }
}
