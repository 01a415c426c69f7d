/*
 * Base for clay mold block entities: contents drop by default, and subclasses supply separate
 * client and server tick logic.
 */
package dev.callara.milf.blocks.clay_molds;

import dev.callara.milf.blocks.ItemHandlerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractClayMoldBlockEntity extends ItemHandlerBlockEntity {
    public AbstractClayMoldBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    /**
     * Subclasses may return false when their contents leave by other means.
     */
    @Override
    public boolean shouldDropContent() {
        return true;
    }

    protected abstract void clientTick();

    protected abstract void serverTick();
}
