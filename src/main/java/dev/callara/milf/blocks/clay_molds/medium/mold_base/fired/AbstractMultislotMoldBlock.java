/*
 * Fired mold base block with a fixed number of casting slots; subclasses supply the count through
 * getSlots, which the slots field stores at construction.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class AbstractMultislotMoldBlock extends AbstractFiredMoldBaseBlock {
    protected final int slots = getSlots();

    public AbstractMultislotMoldBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected abstract int getSlots();
}
