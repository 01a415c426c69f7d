/*
 * Unfired clay anvil mold block: a directional block that adds only its codec and an unfired block
 * entity to the shared anvil mold base. That entity handles a finished recipe by swapping this
 * block for the recipe's block, keeping the same properties.
 */
package dev.callara.milf.blocks.clay_molds.medium.anvil_molds.unfired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.AbstractAnvilMoldBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class UnfiredAnvilMoldBlock extends AbstractAnvilMoldBlock {
    /**
     * simpleCodec builds the codec from the properties-only constructor, so the block serializes
     * no other fields.
     */
    public static final MapCodec<UnfiredAnvilMoldBlock> CODEC = simpleCodec(UnfiredAnvilMoldBlock::new);

    public UnfiredAnvilMoldBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UnfiredAnvilMoldBlockEntity(pos, state);
    }
}
