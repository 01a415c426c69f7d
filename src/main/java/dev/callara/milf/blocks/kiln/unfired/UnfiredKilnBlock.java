/*
 * Block for the unfired kiln: a BaseDirectionalEntityBlock whose additions here are its codec and
 * creating an UnfiredKilnBlockEntity for each placed block.
 */
package dev.callara.milf.blocks.kiln.unfired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The unfired kiln: a horizontal block that a fire pit below fires into the kiln.
 */
public class UnfiredKilnBlock extends BaseDirectionalEntityBlock {
    /**
     * Codec built from the properties constructor, returned by codec().
     */
    public static final MapCodec<UnfiredKilnBlock> CODEC = simpleCodec(UnfiredKilnBlock::new);

    public UnfiredKilnBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UnfiredKilnBlockEntity(pos, state);
    }
}
