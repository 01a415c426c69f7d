// Stand-in for Minecraft's WorldGenLevel: the level a world-generation feature places into.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface WorldGenLevel extends LevelAccessor {
    ServerLevel getLevel();
}
