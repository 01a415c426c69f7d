/*
 * A solid roots block that can be waterlogged. It is placed waterlogged only into a water source,
 * and while the flag is set, the block reports still water as its fluid state. The WATERLOGGED
 * property is registered in the state definition, and the default state is set to false in the
 * constructor.
 */
package dev.callara.milf.blocks.everburning;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * A block of everburning roots (also the vine-covered form): it can stand in water, keeping the
 * water as its fluid.
 */
public class EverburningRootsBlock extends Block {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public EverburningRootsBlock(Properties properties) {
        super(properties);
        // New states start dry. Placement sets the flag on its own.
        registerDefaultState(defaultBlockState().setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Compared with Fluids.WATER, the source fluid: flowing water has a different type, so
        // placing into a stream leaves the block dry.
        return defaultBlockState().setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // Water's default state is a full source. When dry, the inherited fluid state is used.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.defaultFluidState() : super.getFluidState(state);
    }
}
