/*
 * When a recipe result reaches this unfired base, the block is replaced in place by the result's
 * block, keeping every state property the two blocks share.
 */
package dev.callara.milf.blocks.bloomery.unfired;

import dev.callara.milf.blocks.UnfiredBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class UnfiredBloomeryBaseBlockEntity extends UnfiredBlockEntity {

    public UnfiredBloomeryBaseBlockEntity(BlockPos pos, BlockState blockState) {
        super(pos, blockState);
    }

    @Override
    protected void handleRecipeOutput(BlockItem blockItem) {
        level.setBlock(worldPosition, blockItem.getBlock().withPropertiesOf(getBlockState()), Block.UPDATE_ALL);
    }
}
