// Stand-in for Minecraft 1.21.1 (not the game): the server's crafting recipes, read from every
// data/<namespace>/recipe/**.json on the class path; a recipe of another type is left out.
package net.minecraft.world.item.crafting;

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
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        try {
            Enumeration<URL> roots = getClass().getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                load(roots.nextElement().toURI());
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Unreadable recipes", e);
        }
    }

    public Collection<RecipeHolder<?>> getRecipes() { return recipes.values(); }

    private void load(URI dataRoot) throws IOException {
        FileSystem jar = dataRoot.getScheme().equals("jar") ? FileSystems.newFileSystem(dataRoot, Map.of()) : null;
        try (Stream<Path> namespaces = Files.list(Path.of(dataRoot))) {
            for (Path namespace : namespaces.toList()) {
                Path folder = namespace.resolve("recipe");
                if (!Files.isDirectory(folder)) continue;
                try (Stream<Path> files = Files.walk(folder)) {
                    for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                        String path = folder.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                path.substring(0, path.length() - 5));
                        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                            CraftingRecipe recipe = CraftingRecipe.fromJson(JsonParser.parseReader(reader).getAsJsonObject());
                            if (recipe != null) recipes.put(id, new RecipeHolder<>(recipe));
                        }
                    }
                }
            }
        } finally {
            if (jar != null) jar.close();
        }
    }
}
