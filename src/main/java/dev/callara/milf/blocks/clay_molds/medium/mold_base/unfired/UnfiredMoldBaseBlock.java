/*
 * Unfired clay mold base block: it plays a muddy root hit sound for both inserting and extracting
 * and creates an UnfiredMoldBaseBlockEntity. It exposes only that entity's item handler as a
 * capability, with no fluid handler.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.blocks.ItemHandlingBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.AbstractMoldBaseBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlockTags;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public class UnfiredMoldBaseBlock extends AbstractMoldBaseBlock implements CapabilityProvider {
    public static final MapCodec<UnfiredMoldBaseBlock> CODEC = simpleCodec(UnfiredMoldBaseBlock::new);

    public UnfiredMoldBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public SoundEvent getInsertSound(boolean isFailed, ItemHandlingBlock.UseItemOnContext context) {
        return SoundEvents.MUDDY_MANGROVE_ROOTS_HIT;
    }

    @Override
    public SoundEvent getExtractSound(ItemHandlingBlock.UseItemOnContext context) {
        return SoundEvents.MUDDY_MANGROVE_ROOTS_HIT;
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState blockState) {
        return new UnfiredMoldBaseBlockEntity(pos, blockState);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Swaps made by level.setBlock, as UnfiredMoldBaseBlockEntity does after molding or
        // firing, pass through here. When the new state is tagged UNFIRED_MOLDS, the parent's
        // removal handling is skipped. Any other new state, air included, goes through
        // super.onRemove.
        if (newState.is(MILFBlockTags.UNFIRED_MOLDS)) {
            return;
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Registered for the UNFIRED_MOLD_BASE entity type; the lambda ignores direction, so all
        // sides share one item handler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MILFBlockEntities.UNFIRED_MOLD_BASE.get(),
                (blockEntity, direction) -> blockEntity.getItemHandler()
        );
    }
}
