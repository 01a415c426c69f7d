/*
 * Block entity for the small fired tool molds. It supplies its type, a tank capacity of 1000, and
 * static tick adapters that ClayMoldBlock's ticker calls once per tick on each side. All casting
 * state lives in AbstractCastableMoldBlockEntity.
 */
package dev.callara.milf.blocks.clay_molds.small.fired;

import dev.callara.milf.blocks.clay_molds.AbstractCastableMoldBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Single-slot castable mold entity of the six tool molds.
 */
public class ClayMoldBlockEntity extends AbstractCastableMoldBlockEntity {
    public ClayMoldBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.CLAY_MOLD.get(), pos, blockState);
    }

    @Override
    protected int getInitialCapacity() {
        // 1000 is one bucket in the library's millibucket units. ClayMoldBlockItem passes the same
        // figure.
        return 1000;
    }

    /**
     * Static adapters match the BlockEntityTicker signature and just forward to the base class's
     * instance tick methods.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ClayMoldBlockEntity clayMoldBlockEntity) {
        clayMoldBlockEntity.serverTick();
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, ClayMoldBlockEntity clayMoldBlockEntity) {
        clayMoldBlockEntity.clientTick();
    }
}
