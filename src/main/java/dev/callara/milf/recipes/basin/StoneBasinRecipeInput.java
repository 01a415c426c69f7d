/*
 * Holds the basin's contents, item stacks plus one fluid. getItem indexes the list directly, so an
 * index out of range throws. isEmpty needs both an empty list and an empty fluid.
 */
package dev.callara.milf.recipes.basin;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.neoforged.neoforge.fluids.FluidStack;

public record StoneBasinRecipeInput(List<ItemStack> inputs, FluidStack fluid) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return inputs.get(index);
    }

    @Override
    public int size() {
        return inputs.size();
    }

    @Override
    public boolean isEmpty() {
        return inputs.isEmpty() && fluid.isEmpty();
    }
}
