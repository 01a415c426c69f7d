// Stand-in for NeoForge's DynamicFluidContainerModel: a fluid-container item model; only its item tint is used.
package net.neoforged.neoforge.client.model;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class DynamicFluidContainerModel {
    private DynamicFluidContainerModel() {}

    /** Tints the fluid layer (tint index 1) with the tint of the fluid the stack holds; other layers stay white. */
    public static class Colors implements ItemColor {
        @Override public int getColor(ItemStack stack, int tintIndex) {
            if (tintIndex != 1) return 0xFFFFFFFF;
            IFluidHandlerItem handler = stack.getCapability(Capabilities.FluidHandler.ITEM);
            FluidStack fluid = handler == null || handler.getTanks() == 0 ? FluidStack.EMPTY : handler.getFluidInTank(0);
            return fluid.isEmpty() ? 0xFFFFFFFF : IClientFluidTypeExtensions.of(fluid.getFluid()).getTintColor(fluid);
        }
    }
}
