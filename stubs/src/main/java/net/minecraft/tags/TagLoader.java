// Stand-in for Minecraft 1.21.1 (not the game): tag members, from the host's built-in tags and from
// every data/<namespace>/tags/<registry>/<path>.json on the class path ("#id" entries name other tags).
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    private static final Map<TagKey<?>, Set<ResourceLocation>> BUILT_IN = new HashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> RESOLVED = new HashMap<>();

    /** The host's own tags (the game ships these as data; the stand-in declares them). */
    public static synchronized void addBuiltIn(TagKey<?> tag, ResourceLocation member) {
        BUILT_IN.computeIfAbsent(tag, key -> new HashSet<>()).add(member);
        RESOLVED.clear();
    }

    public static synchronized boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && members(tag).contains(id);
    }

    public static synchronized Set<ResourceLocation> members(TagKey<?> tag) {
        Set<ResourceLocation> members = RESOLVED.get(tag);
        if (members == null) {
            members = new HashSet<>(BUILT_IN.getOrDefault(tag, Set.of()));
            String folder = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath()
                    + "/" + tag.location().getPath() + ".json";
            try {
                Enumeration<URL> files = TagLoader.class.getClassLoader().getResources(folder);
                while (files.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        // The "replace" field is not read here, so every matching file only adds
                        // members, whereas the game lets a file with replace set to true drop the
                        // entries of earlier packs.
                        for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                            if (entry.startsWith("#")) {
                                members.addAll(members(TagKey.create(tag.registry(), ResourceLocation.parse(entry.substring(1)))));
                            } else {
                                members.add(ResourceLocation.parse(entry));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable tag file " + folder, e);
            }
            RESOLVED.put(tag, members);
        }
        return members;
    }
}
