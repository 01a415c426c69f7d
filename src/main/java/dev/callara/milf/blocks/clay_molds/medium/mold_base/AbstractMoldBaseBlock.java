/*
 * Base for medium clay mold blocks that face horizontally and may sit on a fire pit. Placement
 * turns the block to face the player and, when the block below is a fire pit, sets FIRE_PIT_PART,
 * which getShape uses to choose a shape raised by one pixel.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base;

import dev.callara.milf.blocks.DirectionalItemHandlerBlock;
import dev.callara.milf.blocks.clay_molds.CastableMoldBlock;
import dev.callara.milf.registries.MILFBlocks;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractMoldBaseBlock extends DirectionalItemHandlerBlock implements CastableMoldBlock {
    /**
     * Per facing, index 0 is the shape resting on the ground (y 0 to 4) and index 1 the fire pit
     * shape (y 1 to 5); north and south share one 14 by 10 footprint, while west and east use it
     * turned a quarter, with x and z swapped.
     */
    private static final HashMap<Direction, VoxelShape[]> SHAPES = new HashMap<>();
    public static final BooleanProperty FIRE_PIT_PART = BooleanProperty.create("fire_pit_part");

    static {
        SHAPES.put(Direction.NORTH, new VoxelShape[]{Block.box(1, 0, 3, 15, 4, 13), Block.box(1, 1, 3, 15, 5, 13)});
        SHAPES.put(Direction.SOUTH, new VoxelShape[]{Block.box(1, 0, 3, 15, 4, 13), Block.box(1, 1, 3, 15, 5, 13)});
        SHAPES.put(Direction.WEST, new VoxelShape[]{Block.box(3, 0, 1, 13, 4, 15), Block.box(3, 1, 1, 13, 5, 15)});
        SHAPES.put(Direction.EAST, new VoxelShape[]{Block.box(3, 0, 1, 13, 4, 15), Block.box(3, 1, 1, 13, 5, 15)});
    }

    public AbstractMoldBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);

        // FIRE_PIT_PART is set only at placement; nothing in this class updates it if the block
        // below changes later.
        registerDefaultState(defaultBlockState().setValue(FIRE_PIT_PART, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(FIRE_PIT_PART);
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Example: an EAST mold on a fire pit gets index 1, the box from (3,1,1) to (13,5,15).
        return SHAPES.get(state.getValue(FACING))[state.getValue(FIRE_PIT_PART) ? 1 : 0];
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
        if (context.getLevel().getBlockState(context.getClickedPos().below()).is(MILFBlocks.FIRE_PIT))
            state = state.setValue(FIRE_PIT_PART, true);
        return state;
    }
}
