package dev.callara.milf.blocks.clay_molds.small.unfired;

import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The unfired clay plate takes impressions as the unfired mold base does, under its own type.
 */
public class UnfiredClayPlateBlockEntity extends UnfiredMoldBaseBlockEntity {
    public UnfiredClayPlateBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.UNFIRED_CLAY_PLATE.get(), pos, blockState);
    }
}
