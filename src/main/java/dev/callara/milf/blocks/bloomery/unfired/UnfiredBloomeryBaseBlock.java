/*
 * Defines the block for an unfired bloomery base: a five-pixel-high square tray with a pit cut
 * into its top and a small post in the middle. That outline is lifted one pixel when the block is
 * placed straight onto a fire pit. The FIRE_PIT_PART value chosen at placement is the only thing
 * that picks between the two shapes, and each placed block gets an UnfiredBloomeryBaseBlockEntity.
 */
package dev.callara.milf.blocks.bloomery.unfired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.bloomery.AbstractBloomeryBaseBlock;
import dev.callara.milf.registries.MILFBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class UnfiredBloomeryBaseBlock extends AbstractBloomeryBaseBlock {

    private static final VoxelShape BASE = Block.box(0, 0, 0, 16, 5, 16);
    private static final VoxelShape BASE_CENTER = Block.box(5, 0, 5, 11, 4, 11);
    private static final VoxelShape PIT = Block.box(2, 1, 2, 14, 5, 14);
    /**
     * Subtracting PIT (x and z 2–14, y 1–5) from BASE leaves a one-pixel floor at y 0–1 under
     * two-pixel walls that reach y 5; BASE_CENTER then adds a 6×6 post in the middle up to y 4,
     * one pixel below the rim.
     */
    protected static final VoxelShape SHAPE = Shapes.or(
        Shapes.join(BASE, PIT, BooleanOp.ONLY_FIRST),
        BASE_CENTER
    );

    // Same shape raised by one pixel when sitting on a fire pit
    protected static final VoxelShape FIRE_PIT_PART_SHAPE = Shapes.or(
        Shapes.join(BASE, PIT, BooleanOp.ONLY_FIRST),
        BASE_CENTER
    ).move(0, .0625, 0);

    public static final MapCodec<UnfiredBloomeryBaseBlock> CODEC = simpleCodec(UnfiredBloomeryBaseBlock::new);

    public UnfiredBloomeryBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // With FIRE_PIT_PART false by default, any state that getStateForPlacement does not change
        // uses the unraised SHAPE.
        this.registerDefaultState(this.defaultBlockState().setValue(FIRE_PIT_PART, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(FIRE_PIT_PART) ? FIRE_PIT_PART_SHAPE : SHAPE;
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = this.defaultBlockState();
        // Checked only once, at placement, against the block directly beneath the new block's
        // position.
        if (context.getLevel().getBlockState(context.getClickedPos().below()).is(MILFBlocks.FIRE_PIT)) {
            state = state.setValue(FIRE_PIT_PART, true);
        }
        return state;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new UnfiredBloomeryBaseBlockEntity(blockPos, blockState);
    }

}
