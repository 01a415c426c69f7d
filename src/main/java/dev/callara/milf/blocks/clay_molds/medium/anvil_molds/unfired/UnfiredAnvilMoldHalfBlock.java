/*
 * Half of an unfired clay anvil mold that stands upright, or lies flat when placed on a fire pit.
 * Placement checks the block below and sets either the inherited FIRE_PIT_PART flag or its own
 * VERTICAL flag, and getShape picks a shape from that flag and FACING. Using a second half item on
 * or beside an existing half turns that position into a full unfired anvil mold with the same
 * facing and spends one item.
 */
package dev.callara.milf.blocks.clay_molds.medium.anvil_molds.unfired;

import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlock;
import dev.callara.milf.registries.MILFBlocks;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class UnfiredAnvilMoldHalfBlock extends UnfiredMoldBaseBlock {
    /**
     * True means the half stands upright; getStateForPlacement here never sets it together with
     * FIRE_PIT_PART.
     */
    public static final BooleanProperty VERTICAL = BooleanProperty.create("vertical");

    private static final HashMap<Direction, VoxelShape> VERTICAL_SHAPES = new HashMap<>();

    static {
        // Upright slabs 14 wide, 10 tall and 4 thick, in pixels: a NORTH half spans z 8 to 12 and
        // a SOUTH one z 4 to 8, so each rests against the centre plane on the side away from its
        // facing, and likewise on x for WEST and EAST.
        VERTICAL_SHAPES.put(Direction.NORTH, Block.box(1, 0, 8, 15, 10, 12));
        VERTICAL_SHAPES.put(Direction.SOUTH, Block.box(1, 0, 4, 15, 10, 8));
        VERTICAL_SHAPES.put(Direction.WEST, Block.box(8, 0, 1, 12, 10, 15));
        VERTICAL_SHAPES.put(Direction.EAST, Block.box(4, 0, 1, 8, 10, 15));
    }

    public UnfiredAnvilMoldHalfBlock(BlockBehaviour.Properties properties) {
        super(properties);

        registerDefaultState(defaultBlockState().setValue(VERTICAL, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(VERTICAL);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Upright halves use their own slab; flat ones fall back to the mold base shape, which
        // sits one pixel higher on a fire pit.
        return state.getValue(VERTICAL) ? VERTICAL_SHAPES.get(state.getValue(FACING)) : super.getShape(state, level, pos, context);
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());

        // Placed on a fire pit it lies flat, anywhere else it stands upright
        if (context.getLevel().getBlockState(context.getClickedPos().below()).is(MILFBlocks.FIRE_PIT))
            state = state.setValue(FIRE_PIT_PART, true);
        else state = state.setValue(VERTICAL, true);

        return state;
    }

    public static class UnfiredAnvilMoldHalfBlockItem extends BlockItem {
        public UnfiredAnvilMoldHalfBlockItem(Block block, Item.Properties properties) {
            super(block, properties);
        }

        @Override
        public InteractionResult useOn(UseOnContext context) {
            Level level = context.getLevel();
            BlockPlaceContext blockPlaceContext = new BlockPlaceContext(context);
            BlockPos placePos = blockPlaceContext.getClickedPos();

            // placePos is where a new block would go: the clicked block when it is replaceable,
            // otherwise its neighbour across the clicked face, so this catches clicks on a surface
            // next to a half, such as the floor around its thin shape.
            if (level.getBlockState(placePos).is(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF)) {
                placeAnvilMold(level, placePos);
                context.getItemInHand().consume(1, context.getPlayer());
                // The item is used up on both sides but the block changes only on the server; the
                // client reports SUCCESS and the server CONSUME.
                return level.isClientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
            }

            // Covers clicking the half itself, whose position placePos does not give when the
            // clicked block is not replaceable.
            if (level.getBlockState(context.getClickedPos()).is(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF)) {
                placeAnvilMold(level, context.getClickedPos());
                context.getItemInHand().consume(1, context.getPlayer());
                return level.isClientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
            }

            return super.useOn(context);
        }

        private static void placeAnvilMold(Level level, BlockPos placePos) {
            if (!level.isClientSide) {
                BlockState state = level.getBlockState(placePos);

                // Only the facing carries over; the half's VERTICAL and FIRE_PIT_PART are dropped
                // and the full mold takes its defaults for everything else.
                level.setBlock(placePos, MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_FULL.get().defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, state.getValue(BlockStateProperties.HORIZONTAL_FACING)), Block.UPDATE_ALL);
                level.playSound(null, placePos, SoundEvents.MUD_PLACE, SoundSource.BLOCKS);
            }
        }
    }
}
