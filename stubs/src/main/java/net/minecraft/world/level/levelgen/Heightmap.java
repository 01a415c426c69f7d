// Stand-in for Minecraft's Heightmap: the kinds of column top a level answers (getHeightmapPos).
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /** World generation's surface: the top of any block that is not air. */
        WORLD_SURFACE_WG(state -> !state.isAir());

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) { this.isOpaque = isOpaque; }

        public Predicate<BlockState> isOpaque() { return isOpaque; }
    }
}
