/*
 * Gives the mold base the shared castable-mold behaviour under the CLAY_MOLD_BASE type and sets
 * its starting capacity. The static tick methods match the ticker lambda signature in
 * MoldBaseBlock and forward to the inherited instance ticks.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.base;

import dev.callara.milf.blocks.clay_molds.AbstractCastableMoldBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MoldBaseBlockEntity extends AbstractCastableMoldBlockEntity {
    public MoldBaseBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.CLAY_MOLD_BASE.get(), pos, blockState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, MoldBaseBlockEntity moldBaseBlockEntity) {
        moldBaseBlockEntity.serverTick();
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, MoldBaseBlockEntity moldBaseBlockEntity) {
        moldBaseBlockEntity.clientTick();
    }

    @Override
    protected int getInitialCapacity() {
        // Returns 1000, four times the ingot mold's 250, so the base starts with the larger
        // capacity.
        return 1000;
    }
}
