/*
 * Block entity for the rod mold: it binds the CLAY_MOLD_ROD type to the castable-mold logic of its
 * parent and supplies four slots and a starting capacity of 125. Its static tick methods fit the
 * ticker signature that RodMoldBlock.getTicker passes to createTickerHelper.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.rod;

import dev.callara.milf.blocks.clay_molds.AbstractMultislotCastableMoldBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RodMoldBlockEntity extends AbstractMultislotCastableMoldBlockEntity {
    public RodMoldBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.CLAY_MOLD_ROD.get(), pos, blockState);
    }

    /**
     * Level, position and state are unused; the call goes straight to the inherited instance
     * method.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, RodMoldBlockEntity rodMoldBlockEntity) {
        rodMoldBlockEntity.serverTick();
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, RodMoldBlockEntity rodMoldBlockEntity) {
        rodMoldBlockEntity.clientTick();
    }

    @Override
    protected int getInitialCapacity() {
        return 125;
    }

    @Override
    public int getSlots() {
        return 4;
    }
}
