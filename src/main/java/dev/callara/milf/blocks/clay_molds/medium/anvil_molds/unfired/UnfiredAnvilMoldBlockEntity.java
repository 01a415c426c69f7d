package dev.callara.milf.blocks.clay_molds.medium.anvil_molds.unfired;

import dev.callara.milf.blocks.UnfiredBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity for an unfired anvil mold; when its recipe finishes, the block is swapped in place.
 */
public class UnfiredAnvilMoldBlockEntity extends UnfiredBlockEntity {
    public UnfiredAnvilMoldBlockEntity(BlockPos pos, BlockState blockState) {
        super(pos, blockState);
    }

    @Override
    protected void handleRecipeOutput(BlockItem blockItem) {
        // Carries over the shared state properties, facing among them, so the result keeps its
        // orientation; UPDATE_ALL updates neighbours and clients.
        level.setBlock(worldPosition, blockItem.getBlock().withPropertiesOf(getBlockState()), Block.UPDATE_ALL);
    }
}
