// Stand-in for Minecraft 1.21.1 (not the game): a mod's item tags, each written as
// data/<namespace>/tags/item/<path>.json with its members in a "values" array.
package net.minecraft.data.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ItemTagsProvider extends TagsProvider<Item> {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<TagKey<Item>, TagAppender> builders = new LinkedHashMap<>();

    /** The block tags are for copying into item tags, which the stand-in does not do. */
    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, String modId, ExistingFileHelper existingFileHelper) {
        // The file helper is unused; NeoForge's provider checks referenced tags against it.
        this.output = output;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    /** The builder of the tag, created empty on first use. */
    protected TagAppender tag(TagKey<Item> tag) {
        return builders.computeIfAbsent(tag, key -> new TagAppender());
    }

    @Override
    public void run() throws IOException {
        builders.clear();
        addTags(lookupProvider.join());
        for (Map.Entry<TagKey<Item>, TagAppender> entry : builders.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            JsonArray values = new JsonArray();
            entry.getValue().values.forEach(values::add);
            JsonObject json = new JsonObject();
            json.add("values", values);
            DataProvider.saveStable(json, output.getOutputFolder(PackOutput.Target.DATA_PACK)
                    .resolve(id.getNamespace()).resolve("tags/item").resolve(id.getPath() + ".json"));
        }
    }

    @Override public String getName() { return "Item Tags: " + modId; }

    public static final class TagAppender {
        private final List<String> values = new ArrayList<>();

        public TagAppender add(Item... items) {
            for (Item item : items) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                if (id == null) throw new IllegalStateException("Unregistered item in a tag: " + item);
                values.add(id.toString());
            }
            return this;
        }
    }
}
