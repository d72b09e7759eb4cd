// Stand-in for Minecraft 1.21.1 (not the game): collects the providers mods add during a data run,
// then runs each one, in the order added, into the pack output.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() { return packOutput; }

    /** Adds the provider if run is true; a second provider under one name is refused. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run && providers.putIfAbsent(provider.getName(), provider) != null) {
            throw new IllegalStateException("Duplicate provider: " + provider.getName());
        }
        return provider;
    }

    public void run() throws IOException {
        for (DataProvider provider : providers.values()) {
            provider.run();
            System.out.println("Data provider done: " + provider.getName());
        }
    }
}
