// Stand-in for Minecraft 1.21.1 (not the game): what the server's JSON data managers share, reading
// every data/<namespace>/<directory>/**.json on the class path, keyed by id, in path order.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public abstract class SimpleJsonResourceReloadListener {
    protected static Map<ResourceLocation, JsonElement> scanDirectory(String directory) {
        Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        try {
            // The game reads these files through the resource manager from data packs, not from
            // the class path.
            Enumeration<URL> roots = SimpleJsonResourceReloadListener.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                scan(roots.nextElement().toURI(), directory, found);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Unreadable data/*/" + directory, e);
        }
        return found;
    }

    private static void scan(URI dataRoot, String directory, Map<ResourceLocation, JsonElement> found) throws IOException {
        FileSystem jar = dataRoot.getScheme().equals("jar") ? FileSystems.newFileSystem(dataRoot, Map.of()) : null;
        try (Stream<Path> namespaces = Files.list(Path.of(dataRoot))) {
            for (Path namespace : namespaces.toList()) {
                Path folder = namespace.resolve(directory);
                if (!Files.isDirectory(folder)) continue;
                try (Stream<Path> files = Files.walk(folder)) {
                    for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                        String path = folder.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                path.substring(0, path.length() - 5));
                        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                            // Invalid JSON throws here and stops the scan, while the game logs
                            // such a file and skips it.
                            found.put(id, JsonParser.parseReader(reader));
                        }
                    }
                }
            }
        } finally {
            if (jar != null) jar.close();
        }
    }
}
