package lorravan.data;

import java.util.concurrent.CompletableFuture;

import lorravan.FemaleZombieMod;
import lorravan.item.ArmorDropData;
import lorravan.item.ModItems;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * The ten rank tags {@code armor_material_rank_0..9} that the rank armour materials repair with:
 * each holds every relic of that power rank (the 1.12 version put them in the ore dictionary).
 */
public final class ModItemTagsProvider extends ItemTagsProvider {
    /** The mod has no block tags to copy from. */
    public ModItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ExistingFileHelper existingFileHelper) {
        super(output, registries, CompletableFuture.completedFuture(TagsProvider.TagLookup.empty()), FemaleZombieMod.MOD_ID, existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider registries) {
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
