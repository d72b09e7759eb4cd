// Stand-in for Minecraft 1.21.1 (not the game): English names read from every
// assets/*/lang/en_us.json on the class path; a key with no text reads as itself.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.neoforged.fml.ModList;

public final class Language {
    private static Language instance;
    private final Map<String, String> texts;

    private Language(Map<String, String> texts) {
        this.texts = texts;
    }

    /**
     * Built once and never replaced; the game swaps the instance when the language changes.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language(load());
        }
        return instance;
    }

    public String getOrDefault(String key) { return texts.getOrDefault(key, key); }
    public boolean has(String key) { return texts.containsKey(key); }

    private static Map<String, String> load() {
        Map<String, String> texts = new HashMap<>();
        // Namespaces load alphabetically, so a key set twice keeps the later namespace's text
        // rather than the later pack's.
        for (String namespace : namespaces()) {
            try {
                Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(entry -> texts.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable language file", e);
            }
        }
        return texts;
    }

    private static Iterable<String> namespaces() {
        Set<String> namespaces = new TreeSet<>(ModList.get().getModIds());
        namespaces.add("minecraft");
        return namespaces;
    }
}
