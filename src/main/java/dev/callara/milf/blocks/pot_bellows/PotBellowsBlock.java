/*
 * Block for the pot bellows: a directional entity block that creates a PotBellowsBlockEntity and
 * is drawn by its block entity renderer instead of the baked block model.
 */
package dev.callara.milf.blocks.pot_bellows;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A pot bellows facing away from its placer; its block entity renderer draws it.
 */
public class PotBellowsBlock extends BaseDirectionalEntityBlock {
    public static final MapCodec<PotBellowsBlock> CODEC = simpleCodec(PotBellowsBlock::new);

    public PotBellowsBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED keeps the block's model out of the chunk mesh, so
        // PotBellowsBlockEntityRenderer is what draws it; with the model shape it would be drawn
        // twice.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PotBellowsBlockEntity(pos, state);
    }
}
