/*
 * Presents the fluids stored on an item stack as a fixed number of tanks that all share one
 * capacity. Contents live only in the stack's FLUIDS data component. Every call reads a fresh copy
 * through getFluids. Fill and drain write a whole new MultiFluidContents back only when the action
 * executes, so simulated calls leave the stack unchanged. Each fill or drain call acts on just the
 * first tank that qualifies.
 */
package dev.callara.milf.capabilities.fluid;

import dev.callara.milf.networking.data.MultiFluidContents;
import dev.callara.milf.registries.MILFDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class MultiFluidItemHandler implements IFluidHandlerItem {
    private final ItemStack container;
    private final int tankCount;
    private final int tankCapacity;

    public MultiFluidItemHandler(ItemStack container, int tankCount, int tankCapacity) {
        this.container = container;
        this.tankCount = tankCount;
        this.tankCapacity = tankCapacity;
    }

    /**
     * Returns exactly tankCount copied entries, padding with EMPTY. For example, two stored stacks
     * with tankCount 4 yield those two plus two EMPTY. Stored entries past tankCount are ignored,
     * so the next write drops them.
     */
    private List<FluidStack> getFluids() {
        MultiFluidContents fluids = container.getOrDefault(MILFDataComponents.FLUIDS, MultiFluidContents.EMPTY);
        List<FluidStack> fluidStacks = fluids.fluids();
        List<FluidStack> toReturn = new ArrayList<>(tankCount);
        for (int i = 0; i < tankCount; i++) {
            if (i < fluidStacks.size()) {
                toReturn.add(fluidStacks.get(i).copy());
            } else {
                toReturn.add(FluidStack.EMPTY);
            }
        }
        return toReturn;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    @Override
    public int getTanks() {
        return tankCount;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return tank >= 0 && tank < tankCount
                ? getFluids().get(tank)
                : FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(int i) {
        return tankCapacity;
    }

    @Override
    public boolean isFluidValid(int i, FluidStack fluidStack) {
        // Any fluid fits any tank. Fill only checks for an empty tank or a matching fluid.
        return true;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) {
            return 0;
        }
        List<FluidStack> fluids = getFluids();
        for (int i = 0; i < tankCount; i++) {
            FluidStack current = fluids.get(i);
            // The first tank that is empty or holds the same fluid and components wins. A full
            // matching tank is skipped, so one fluid can spread over several tanks. For example,
            // with capacity 1000 and tank 0 holding 800 water, a 500 water fill adds 200 and
            // returns 200. The other 300 is not placed anywhere.
            if (current.isEmpty() || FluidStack.isSameFluidSameComponents(current, resource)) {
                int currentAmount = current.getAmount();
                int space = tankCapacity - currentAmount;
                if (space > 0) {
                    int toAdd = Math.min(resource.getAmount(), space);
                    if (action.execute()) {
                        fluids.set(i, resource.copyWithAmount(currentAmount + toAdd));
                        container.set(MILFDataComponents.FLUIDS, new MultiFluidContents(fluids));
                    }
                    return toAdd;
                }
            }
        }
        return 0;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) {
            return FluidStack.EMPTY;
        }
        List<FluidStack> fluids = getFluids();
        for (int i = 0; i < tankCount; i++) {
            FluidStack current = fluids.get(i);
            // Only the first tank matching both fluid and components is drained, up to the
            // requested amount.
            if (FluidStack.isSameFluidSameComponents(current, resource)) {
                return drainTank(i, resource.getAmount(), action, fluids);
            }
        }
        return FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (maxDrain <= 0) {
            return FluidStack.EMPTY;
        }
        List<FluidStack> fluids = getFluids();
        for (int i = 0; i < tankCount; i++) {
            FluidStack current = fluids.get(i);
            // Drains the first non-empty tank, whatever fluid it holds.
            if (!current.isEmpty()) {
                return drainTank(i, maxDrain, action, fluids);
            }
        }
        return FluidStack.EMPTY;
    }

    /**
     * Shared by both drain methods. The fluids list must come from getFluids so the write-back
     * keeps the other tanks. For example, a tank holding 300 with maxDrain 500 gives toDrain 300,
     * empties the tank, and returns a 300 stack.
     */
    private FluidStack drainTank(int tank, int maxDrain, FluidAction action, List<FluidStack> fluids) {
        FluidStack current = fluids.get(tank);
        int toDrain = Math.min(current.getAmount(), maxDrain);
        FluidStack drained = current.copyWithAmount(toDrain);
        if (action.execute()) {
            if (toDrain >= current.getAmount()) {
                fluids.set(tank, FluidStack.EMPTY);
            } else {
                fluids.set(tank, current.copyWithAmount(current.getAmount() - toDrain));
            }
            container.set(MILFDataComponents.FLUIDS, new MultiFluidContents(fluids));
        }
        return drained;
    }
}
