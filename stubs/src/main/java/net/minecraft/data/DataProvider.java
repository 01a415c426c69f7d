// Stand-in for Minecraft's DataProvider: one generator of data files, run by the DataGenerator.
package net.minecraft.data;

import com.google.gson.JsonElement;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface DataProvider {
    void run();

    static void saveStable(JsonElement json, Path path) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
