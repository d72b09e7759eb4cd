// Stand-in for Minecraft 1.21.1 (not the game): the data run. "--output <dir>" names the folder. It
// loads the mods, posts GatherDataEvent on each mod's bus and runs the providers they add.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        Path output = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--output") && i + 1 < args.length) {
                output = Path.of(args[++i]);
            } else {
                throw new IllegalArgumentException("Unknown argument " + args[i] + "; usage: --output <dir>");
            }
        }
        if (output == null) {
            throw new IllegalArgumentException("usage: --output <dir>");
        }
        ModLoader.loadMods(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(output);
        // This data run asks for both the client (resource pack) and the server (data pack) files.
        ModLoader.postModBusEvent(new GatherDataEvent(generator, true, true));
        generator.run();
    }
}
