package dev.callara.milf.blocks.everburning;

import net.minecraft.world.level.block.MultifaceBlock;

/**
 * Everburning root vines: a thin growth on any of the faces of its cell.
 */
public class EverburningRootsVineMultifaceBlock extends MultifaceBlock {
    public EverburningRootsVineMultifaceBlock(Properties properties) {
        super(properties);
    }
}
