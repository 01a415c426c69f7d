// Stand-in for NeoForge's IFluidHandlerItem: a fluid handler living on an item stack (the container).
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
