/*
 * Block entity for the three-slot ingot mold, registered as CLAY_MOLD_INGOT. The casting and slot
 * logic is inherited from the multislot superclass. The static tick methods only forward the
 * ticker callback to the inherited instance ticks.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.ingot;

import dev.callara.milf.blocks.clay_molds.AbstractMultislotCastableMoldBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class IngotMoldBlockEntity extends AbstractMultislotCastableMoldBlockEntity {
    public IngotMoldBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.CLAY_MOLD_INGOT.get(), pos, blockState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, IngotMoldBlockEntity ingotMoldBlockEntity) {
        ingotMoldBlockEntity.serverTick();
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, IngotMoldBlockEntity ingotMoldBlockEntity) {
        ingotMoldBlockEntity.clientTick();
    }

    @Override
    protected int getInitialCapacity() {
        // Returns 250, a quarter of the mold base's 1000.
        return 250;
    }

    @Override
    public int getSlots(){
        return 3;
    }
}
