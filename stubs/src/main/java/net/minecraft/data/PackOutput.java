// Stand-in for Minecraft's PackOutput: the folder a data run writes its assets/ and data/ trees into.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    public Path json(boolean assets, String namespace, String kind, String path) {
        return outputFolder.resolve(assets ? "assets" : "data").resolve(namespace).resolve(kind).resolve(path + ".json");
    }
}
