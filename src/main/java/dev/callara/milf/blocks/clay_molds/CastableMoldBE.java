/*
 * Contract a casting mold block entity offers: its item and fluid handlers, whether it accepts
 * casting, and extraction.
 */
package dev.callara.milf.blocks.clay_molds;

import dev.callara.milf.blocks.AbstractBEItemHandler;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public interface CastableMoldBE {
    AbstractBEItemHandler getItemHandler();

    IFluidHandler getFluidHandler();

    boolean canCastInto();

    boolean tryExtract();
}
