// Stand-in for Minecraft's MinecraftServer: the integrated server and its levels by dimension (overworld, nether).
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * Unlike the game, only the overworld and the nether are created, so getLevel for any other
 * dimension, such as the end, returns null here.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(RegistryAccess registryAccess, RecipeManager recipeManager) {
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER)) levels.put(dimension, new ServerLevel(this, dimension, registryAccess, recipeManager));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Collection<ServerLevel> getAllLevels() { return levels.values(); }
}
