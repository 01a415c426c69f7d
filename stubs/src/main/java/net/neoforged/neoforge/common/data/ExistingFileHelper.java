// Stand-in for NeoForge's ExistingFileHelper: whether a model or texture a data run names is there, as a data run given
// `--existing <folder>` answers it: in those folders, or generated earlier in the same run. The `minecraft` and
// `neoforge` namespaces are the vanilla client jar's and NeoForge's own, which the game's data run also sees and which
// cannot be had here: their names count as there.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final List<Path> existingPacks;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(List<Path> existingPacks) { this.existingPacks = existingPacks; }

    private static String file(ResourceLocation location, String pathSuffix, String pathPrefix) {
        return "assets/" + location.getNamespace() + "/" + pathPrefix + "/" + location.getPath() + pathSuffix;
    }

    public boolean exists(ResourceLocation location, String pathSuffix, String pathPrefix) {
        String file = file(location, pathSuffix, pathPrefix);
        return List.of("minecraft", "neoforge").contains(location.getNamespace()) || generated.contains(file)
                || existingPacks.stream().anyMatch(pack -> Files.isRegularFile(pack.resolve(file)));
    }

    public void trackGenerated(ResourceLocation location, String pathSuffix, String pathPrefix) { generated.add(file(location, pathSuffix, pathPrefix)); }
}
