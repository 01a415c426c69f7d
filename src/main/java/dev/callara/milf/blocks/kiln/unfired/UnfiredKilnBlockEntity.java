package dev.callara.milf.blocks.kiln.unfired;

import dev.callara.milf.blocks.UnfiredBlockEntity;
import dev.callara.milf.blocks.kiln.fired.KilnBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class UnfiredKilnBlockEntity extends UnfiredBlockEntity {
    public UnfiredKilnBlockEntity(BlockPos pos, BlockState blockState) {
        super(pos, blockState);
    }

    @Override
    protected void handleRecipeOutput(BlockItem blockItem) {
        // Swaps the unfired block for the recipe's output block in place, copying every shared
        // state property and forcing CONTAINS_BLOCK false; UPDATE_ALL updates neighbours and sends
        // the change to clients.
        level.setBlock(worldPosition,
                blockItem.getBlock().withPropertiesOf(getBlockState()).setValue(KilnBlock.CONTAINS_BLOCK, false),
                Block.UPDATE_ALL);
    }
}
