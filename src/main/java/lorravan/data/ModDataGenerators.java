package lorravan.data;

import java.util.concurrent.CompletableFuture;

import lorravan.FemaleZombieMod;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * The mod's data generator. The English language file, the relic rank tags and the recipes are far
 * too large to keep in git, so the build's data run writes them from the mod's own data (see pom.xml).
 */
@EventBusSubscriber(modid = FemaleZombieMod.MOD_ID)
public final class ModDataGenerators {
    private ModDataGenerators() {
    }

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        CompletableFuture<HolderLookup.Provider> registries = event.getLookupProvider();
        // The language file belongs to the resource pack (client), the tags and recipes to the data pack (server).
        generator.addProvider(event.includeClient(), new ModLanguageProvider(output));
        generator.addProvider(event.includeServer(), new ModItemTagsProvider(output, registries, event.getExistingFileHelper()));
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output, registries));
    }
}
