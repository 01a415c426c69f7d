/*
 * Base for mold block items that store their fluid and cast result on the stack as the FLUID and
 * CAST_RESULT data components. The tooltip reads both and shows the fluid amount against capacity.
 * The registered fluid capability wraps the same FLUID component, so pouring into the item changes
 * what the tooltip reports.
 */
package dev.callara.milf.blocks.clay_molds;

import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.networking.data.StoredItem;
import dev.callara.milf.registries.MILFDataComponents;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

/**
 * Item form of a single-slot mold; it keeps its fluid and cast result in data components, shows
 * them in its tooltip and is a fluid container of the given capacity.
 */
public abstract class AbstractClayMoldBlockItem extends BlockItem implements CapabilityProvider {
    /**
     * Sets the upper limit for the fluid handler and the maximum shown in the tooltip. The
     * constructor sets it.
     */
    protected int capacity;

    public AbstractClayMoldBlockItem(Block block, Item.Properties properties, int capacity) {
        super(block, properties);

        this.capacity = capacity;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> components, TooltipFlag flag) {
        // A missing component falls back to EMPTY, and no line is added for an empty fluid.
        FluidStack fluidStack = stack.getOrDefault(MILFDataComponents.FLUID, SimpleFluidContent.EMPTY).copy();
        if (!fluidStack.isEmpty())
            components.add(Component.translatable("milf.tooltip.fluid", fluidStack.getHoverName(), fluidStack.getAmount(), capacity));

        // An absent cast result is treated as an empty stack and skipped.
        ItemStack castResultItem = stack.getOrDefault(MILFDataComponents.CAST_RESULT, new StoredItem(ItemStack.EMPTY)).stack();
        if (!castResultItem.isEmpty())
            components.add(Component.translatable("milf.tooltip.mold", castResultItem.getHoverName()));

        super.appendHoverText(stack, context, components, flag);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Each query builds a new handler over the given stack, capped at capacity. The context
        // argument is ignored.
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ignored) -> new FluidHandlerItemStack(MILFDataComponents.FLUID, stack, capacity), this);
    }
}
