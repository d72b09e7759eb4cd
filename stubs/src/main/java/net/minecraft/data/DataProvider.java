// Stand-in for Minecraft 1.21.1 (not the game): one producer of generated files in a data run.
package net.minecraft.data;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public interface DataProvider {
    /** Writes this provider's files. */
    void run() throws IOException;

    String getName();

    /** Writes the JSON to the path, indented, creating its folders. */
    static void saveStable(JsonElement json, Path path) throws IOException {
        Files.createDirectories(path.getParent());
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json, writer);
            writer.write('\n');
        }
    }
}
