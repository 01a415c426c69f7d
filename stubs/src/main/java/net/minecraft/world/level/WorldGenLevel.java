// Stand-in for Minecraft's WorldGenLevel: the level a world-generation feature places into.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
    int getMinBuildHeight();
    net.minecraft.core.BlockPos getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types type, net.minecraft.core.BlockPos pos);
}
