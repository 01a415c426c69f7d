/*
 * Defines a block that faces one horizontal direction, holds items through its parent's
 * item-handling logic and ticks its block entity only on the server. It can stand only on a fire
 * pit. Placement sets FACING opposite to the player's horizontal direction, and that facing then
 * picks one of the outlines built once in SHAPES. When the block below changes and is no longer a
 * fire pit, updateShape turns the block into air. registerCapabilities exposes the block entity's
 * item handler as the NeoForge block item-handler capability.
 */
package dev.callara.milf.blocks.roasting_contraption;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.DirectionalItemHandlerBlock;
import dev.callara.milf.blocks.ItemHandlingBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlocks;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public class RoastingContraptionBlock extends DirectionalItemHandlerBlock implements CapabilityProvider {
    /**
     * Built by simpleCodec from the constructor, so the codec carries only block properties;
     * codec() returns it.
     */
    public static final MapCodec<RoastingContraptionBlock> CODEC = simpleCodec(RoastingContraptionBlock::new);
    /**
     * Filled once in the static block with one entry for each of the four HORIZONTAL_FACING
     * values, so getShape always finds a key.
     */
    private static final HashMap<Direction, VoxelShape> SHAPES = new HashMap<>();
    static {
        // Box coordinates are in sixteenths of a block. Two posts sit at x 0-1 and 15-16, each
        // with a wider cap at y 7-11, and a bar spans x -1 to 17 at y 9-10. ONLY_FIRST subtracts
        // the y 10-11 slab over z 7-9, cutting a notch in the top of each cap above the bar.
        SHAPES.put(Direction.NORTH,
                Shapes.join(Shapes.or(Block.box(0.0, 0.0, 7.0, 1.0, 9.0, 9.0),
                        Block.box(0.0, 7.0, 6.0, 1.0, 11.0, 10.0),
                        Block.box(15.0, 0.0, 7.0, 16.0, 9.0, 9.0),
                        Block.box(15.0, 7.0, 6.0, 16.0, 11.0, 10.0),
                        Block.box(-1.0, 9.0, 7.0, 17.0, 10.0, 9.0)),
                        Block.box(-1.0, 10.0, 7.0, 17.0, 11.0, 9.0), BooleanOp.ONLY_FIRST));
        // Same layout as NORTH with x and z swapped, so the bar runs along z. The layout is
        // symmetric under a half turn, so SOUTH repeats NORTH and WEST repeats EAST.
        SHAPES.put(Direction.EAST,
                Shapes.join(Shapes.or(Block.box(7.0, 0.0, 0.0, 9.0, 9.0, 1.0),
                        Block.box(6.0, 7.0, 0.0, 10.0, 11.0, 1.0),
                        Block.box(7.0, 0.0, 15.0, 9.0, 9.0, 16.0),
                        Block.box(6.0, 7.0, 15.0, 10.0, 11.0, 16.0),
                        Block.box(7.0, 9.0, -1.0, 9.0, 10.0, 17.0)),
                        Block.box(7.0, 10.0, -1.0, 9.0, 11.0, 17.0), BooleanOp.ONLY_FIRST));
        SHAPES.put(Direction.SOUTH,
                Shapes.join(Shapes.or(Block.box(0.0, 0.0, 7.0, 1.0, 9.0, 9.0),
                        Block.box(0.0, 7.0, 6.0, 1.0, 11.0, 10.0),
                        Block.box(15.0, 0.0, 7.0, 16.0, 9.0, 9.0),
                        Block.box(15.0, 7.0, 6.0, 16.0, 11.0, 10.0),
                        Block.box(-1.0, 9.0, 7.0, 17.0, 10.0, 9.0)),
                        Block.box(-1.0, 10.0, 7.0, 17.0, 11.0, 9.0), BooleanOp.ONLY_FIRST));
        SHAPES.put(Direction.WEST,
                Shapes.join(Shapes.or(Block.box(7.0, 0.0, 0.0, 9.0, 9.0, 1.0),
                        Block.box(6.0, 7.0, 0.0, 10.0, 11.0, 1.0),
                        Block.box(7.0, 0.0, 15.0, 9.0, 9.0, 16.0),
                        Block.box(6.0, 7.0, 15.0, 10.0, 11.0, 16.0),
                        Block.box(7.0, 9.0, -1.0, 9.0, 10.0, 17.0)),
                        Block.box(7.0, 10.0, -1.0, 9.0, 11.0, 17.0), BooleanOp.ONLY_FIRST));
    }

    public RoastingContraptionBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public SoundEvent getInsertSound(boolean isFailed, ItemHandlingBlock.UseItemOnContext context) {
        // isFailed picks the drop-contents sound, so a rejected insert sounds different from an
        // accepted one.
        return isFailed ? SoundEvents.BUNDLE_DROP_CONTENTS : SoundEvents.BUNDLE_INSERT;
    }

    @Override
    public SoundEvent getExtractSound(ItemHandlingBlock.UseItemOnContext context) {
        return SoundEvents.BUNDLE_REMOVE_ONE;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> blockEntityType) {
        // Returning null on the client means no ticker is attached there, so all roasting progress
        // is driven by the server.
        if (level.isClientSide()) {
            return null;
        } else {
            // createTickerHelper returns null when the type differs from ROASTING_CONTRAPTION.
            return createTickerHelper(blockEntityType, MILFBlockEntities.ROASTING_CONTRAPTION.get(),
                    (tickLevel, tickPos, tickState, blockEntity) -> RoastingContraptionBlock.serverTick(tickLevel, tickPos, tickState, blockEntity));
        }
    }

    /**
     * Adapter with the ticker's parameter order; all tick logic lives in the block entity's static
     * serverTick.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, RoastingContraptionBlockEntity roastingContraptionBlockEntity) {
        RoastingContraptionBlockEntity.serverTick(level, pos, state, roastingContraptionBlockEntity);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Outline and collision both come from this lookup, which is keyed by facing alone.
        return SHAPES.get(state.getValue(BlockStateProperties.HORIZONTAL_FACING));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState stateBelow = level.getBlockState(pos.below());
        // Only the block directly below counts. Any other block, including air, makes placement
        // invalid.
        return stateBelow.is(MILFBlocks.FIRE_PIT);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below triggers the survival check. Returning air removes the block, and
        // changes from other sides fall through to the parent.
        if(direction == Direction.DOWN && !canSurvive(state, level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected MapCodec<? extends RoastingContraptionBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RoastingContraptionBlockEntity(pos, state);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite direction turns the block's front toward the placing player, for example a
        // player looking north places it facing south.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The lambda ignores the side, so every side, and a null side, gets the same handler from
        // getItemHandler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MILFBlockEntities.ROASTING_CONTRAPTION.get(),
                (blockEntity, direction) -> blockEntity.getItemHandler()
        );
    }
}
