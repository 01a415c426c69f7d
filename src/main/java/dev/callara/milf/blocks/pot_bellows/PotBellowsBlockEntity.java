package dev.callara.milf.blocks.pot_bellows;

import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds nothing: it is there so the pot bellows is drawn by its block entity renderer.
 */
public class PotBellowsBlockEntity extends BlockEntity {
    public PotBellowsBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.POT_BELLOWS.get(), pos, blockState);
    }
}
