package dev.callara.milf.blocks.shapeable_blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block being shaped layer by layer: each chipped top layer lowers it by one pixel, each chipped
 * side layer takes one pixel off all four sides. Its block entity holds the block it is made of.
 */
public abstract class AbstractShapeableBlock extends BaseEntityBlock {
    public static final IntegerProperty TOP_LAYERS_CHIPPED = IntegerProperty.create("top_layers_chipped", 0, 12);
    /**
     * Stops at 6, so at least a 4 pixel wide core is left.
     */
    public static final IntegerProperty SIDE_LAYERS_CHIPPED = IntegerProperty.create("side_layers_chipped", 0, 6);

    protected AbstractShapeableBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(TOP_LAYERS_CHIPPED, 0).setValue(SIDE_LAYERS_CHIPPED, 0));
    }

    public abstract String getNameKey();

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TOP_LAYERS_CHIPPED, SIDE_LAYERS_CHIPPED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        int side = state.getValue(SIDE_LAYERS_CHIPPED);
        return box(side, 0, side, 16 - side, 16 - state.getValue(TOP_LAYERS_CHIPPED), 16 - side);
    }
}
