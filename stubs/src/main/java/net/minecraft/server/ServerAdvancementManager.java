// Stand-in for Minecraft 1.21.1 (not the game): the server's advancements, read from every
// data/<namespace>/advancement/**.json on the class path.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        scanDirectory("advancement").forEach((id, json) -> advancements.put(id, new AdvancementHolder(id, parse(json.getAsJsonObject()))));
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
    public Collection<AdvancementHolder> getAllAdvancements() { return advancements.values(); }

    /**
     * Only the parent, the display icon, title and description, and the criterion names and
     * requirements are read; unlike the game's codec, triggers, rewards, frame and display flags
     * are ignored.
     */
    private static Advancement parse(JsonObject json) {
        Optional<ResourceLocation> parent = json.has("parent") ? Optional.of(ResourceLocation.parse(json.get("parent").getAsString())) : Optional.empty();
        Optional<DisplayInfo> display = Optional.empty();
        if (json.has("display")) {
            JsonObject d = json.getAsJsonObject("display");
            Item icon = BuiltInRegistries.ITEM.get(ResourceLocation.parse(d.getAsJsonObject("icon").get("id").getAsString()));
            display = Optional.of(new DisplayInfo(
                    icon == null ? ItemStack.EMPTY : new ItemStack(icon),
                    text(d.get("title")), text(d.get("description"))));
        }
        List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> names = new ArrayList<>();
                for (JsonElement name : (JsonArray) group) names.add(name.getAsString());
                requirements.add(names);
            }
        } else {
            criteria.forEach(name -> requirements.add(List.of(name)));
        }
        return new Advancement(parent, display, requirements);
    }

    /**
     * Text here is either a plain string or one object's translate or text; the styles, arguments
     * and extra parts the game would read are dropped.
     */
    private static Component text(JsonElement json) {
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        JsonObject object = json.getAsJsonObject();
        MutableComponent component = object.has("translate")
                ? Component.translatable(object.get("translate").getAsString())
                : Component.literal(object.has("text") ? object.get("text").getAsString() : "");
        return component;
    }
}
