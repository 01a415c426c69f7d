/*
 * Gives subclasses a horizontal FACING state, sets it from the placing player's view and draws the
 * block with its model; subclasses still supply the codec that BaseEntityBlock asks for.
 */
package dev.callara.milf.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A block entity block with a horizontal facing, turned toward the player who places it.
 */
public abstract class BaseDirectionalEntityBlock extends BaseEntityBlock {
    /**
     * Shared with ItemHandlerBlockEntity, which reads it to choose the face its content drops
     * from.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public BaseDirectionalEntityBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected abstract MapCodec<? extends BaseDirectionalEntityBlock> codec();

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the way the player looks, so the block's front faces them: a player
        // looking north places a block facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders nothing by default; MODEL makes the block model show.
        return RenderShape.MODEL;
    }
}
