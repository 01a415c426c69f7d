/*
 * A block whose name key is "block.milf.chiseled" and which places a ChiseledBlockEntity at every
 * position it occupies. All other behavior comes from the parent class.
 */
package dev.callara.milf.blocks.shapeable_blocks.chisel;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ChiseledBlock extends AbstractShapeableBlock {
    /**
     * The codec rebuilds the block from its Properties alone, so the block carries no other
     * serialized state.
     */
    public static final MapCodec<ChiseledBlock> CODEC = simpleCodec(ChiseledBlock::new);

    public ChiseledBlock(Properties props) {
        super(props);
    }

    @Override
    public String getNameKey() {
        return "block.milf.chiseled";
    }

    @Override
    protected MapCodec<? extends ChiseledBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState blockState) {
        return new ChiseledBlockEntity(pos, blockState);
    }
}
