/*
 * Item form of a multislot mold that keeps its fluids and cast results in data components on the
 * stack. The tooltip reads both, showing each tank's amount against capacity and each cast result.
 * The registered fluid handler capability wraps the stack with tankCount tanks of that capacity.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired;

import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.capabilities.fluid.MultiFluidItemHandler;
import dev.callara.milf.networking.data.MultiFluidContents;
import dev.callara.milf.registries.MILFDataComponents;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;

public class MultislotMoldBlockItem extends BlockItem implements CapabilityProvider {
    protected final int capacity;
    protected final int tankCount;

    public MultislotMoldBlockItem(Block block, Item.Properties properties, int capacity, int tankCount) {
        super(block, properties);

        this.tankCount = tankCount;
        this.capacity = capacity;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> components, TooltipFlag flag) {
        // A stack without the component falls back to EMPTY, so a fresh mold adds no fluid lines.
        MultiFluidContents fluids = stack.getOrDefault(MILFDataComponents.FLUIDS, MultiFluidContents.EMPTY);

        for (FluidStack fluidStack : fluids.fluids())
            if (!fluidStack.isEmpty())
                components.add(Component.translatable("milf.tooltip.fluid", fluidStack.getHoverName(), fluidStack.getAmount(), capacity));

        ItemContainerContents stacks = stack.getOrDefault(MILFDataComponents.STACKS, ItemContainerContents.EMPTY);

        // One line is added for each non-empty stored result.
        for (ItemStack castResultItem : stacks.nonEmptyItemsCopy())
            components.add(Component.translatable("milf.tooltip.mold", castResultItem.getHoverName()));

        // Called last, so these lines come before any that the base item adds.
        super.appendHoverText(stack, context, components, flag);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // A new handler over this stack is built on each lookup; the second lambda argument is
        // unused.
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, unused) -> new MultiFluidItemHandler(stack, tankCount, capacity), this);
    }
}
