// Stand-in for Minecraft's ServerLevel: the server's level, whose block updates the host mirrors to the client.
package net.minecraft.server.level;

import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements WorldGenLevel {
    /** Called with every block update the server sends; the host copies it to the client level. */
    public BiConsumer<ServerLevel, BlockPos> blockUpdateListener = (level, pos) -> {};
    private BlockPos sharedSpawnPos = BlockPos.ZERO;

    private final net.minecraft.server.MinecraftServer server;

    public ServerLevel(net.minecraft.server.MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess, RecipeManager recipeManager) {
        super(false, dimension, registryAccess, recipeManager);
        this.server = server;
    }

    public net.minecraft.server.MinecraftServer getServer() { return server; }

    /** As the game: every level of a server shares the overworld's spawn. */
    @Override public BlockPos getSharedSpawnPos() { return server != null && server.overworld() != this ? server.overworld().getSharedSpawnPos() : sharedSpawnPos; }
    public void setDefaultSpawnPos(BlockPos pos, float angle) { sharedSpawnPos = pos; }
    @Override public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { blockUpdateListener.accept(this, pos); }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SpawnedParticle(options, x, y, z, count));
        return count;
    }
}
