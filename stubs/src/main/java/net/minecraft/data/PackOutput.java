// Stand-in for Minecraft 1.21.1 (not the game): the folder a data run writes into; resource-pack
// files go under assets/, data-pack files under data/.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    public Path getOutputFolder(Target target) { return outputFolder.resolve(target.directory); }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");

        private final String directory;

        Target(String directory) {
            this.directory = directory;
        }
    }
}
