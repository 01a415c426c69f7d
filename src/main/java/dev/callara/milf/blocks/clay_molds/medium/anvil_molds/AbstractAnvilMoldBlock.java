/*
 * Defines the shared base for anvil mold blocks that face one of four horizontal directions and
 * carry a boolean SIDE state, which picks one of two outline shapes. Placement faces the block
 * toward the player and sets SIDE to true when the block under the placement position is a fire
 * pit. getShape then looks up the shape pair for the current facing and uses SIDE as the index, so
 * both properties must be registered before any state is queried.
 */
package dev.callara.milf.blocks.clay_molds.medium.anvil_molds;

import dev.callara.milf.blocks.DirectionalItemHandlerBlock;
import dev.callara.milf.registries.MILFBlocks;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractAnvilMoldBlock extends DirectionalItemHandlerBlock {
	public AbstractAnvilMoldBlock(Properties properties) {
		super(properties);

		// SIDE starts false, so a mold placed anywhere but above a fire pit uses the first shape.
		this.registerDefaultState(this.defaultBlockState()
				.setValue(SIDE, false));
	}

	public static final BooleanProperty SIDE = BooleanProperty.create("side");
	private static final HashMap<Direction, VoxelShape[]> SHAPES = new HashMap<>();

	static {
		// Index 0 is the SIDE=false shape, 14 by 10 by 8 pixels resting on the floor. Index 1 is
		// the SIDE=true shape, lifted one pixel, 8 tall and 10 deep.
		SHAPES.put(Direction.NORTH, new VoxelShape[]{
				Block.box(1, 0, 4, 15, 10, 12),
				Block.box(1, 1, 3, 15, 9, 13)
		});
		SHAPES.put(Direction.SOUTH, new VoxelShape[]{
				Block.box(1, 0, 4, 15, 10, 12),
				Block.box(1, 1, 3, 15, 9, 13)
		});
		// West and east swap the x and z ranges of the north/south boxes, turning the shape a
		// quarter turn.
		SHAPES.put(Direction.WEST, new VoxelShape[]{
				Block.box(4, 0, 1, 12, 10, 15),
				Block.box(3, 1, 1, 13, 9, 15)
		});
		SHAPES.put(Direction.EAST, new VoxelShape[]{
				Block.box(4, 0, 1, 12, 10, 15),
				Block.box(3, 1, 1, 13, 9, 15)
		});
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// The parent's properties, including FACING, must be added too, or FACING would be missing
		// from this block's states.
		super.createBlockStateDefinition(builder);

		builder.add(SIDE);
	}

	@Override
	protected @NotNull VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Only horizontal facings have entries in the map. For example, FACING EAST with SIDE true
		// gives box(3, 1, 1, 13, 9, 15).
		return SHAPES.get(state.getValue(FACING))[state.getValue(SIDE) ? 1 : 0];
	}

	@Override
	public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
		// The opposite of the player's horizontal look direction makes the mold face the player.
		BlockState state = defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());

		// getClickedPos is the position being placed into, so below() is the block the mold will
		// sit on.
		if (context.getLevel().getBlockState(context.getClickedPos().below()).is(MILFBlocks.FIRE_PIT))
			state = state.setValue(SIDE, true);

		return state;
	}
}
