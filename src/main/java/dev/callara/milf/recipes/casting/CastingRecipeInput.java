/*
 * Pairs a mold item with a fluid stack; CastingRecipe reads the fluid through the fluid accessor,
 * not through getItem.
 */
package dev.callara.milf.recipes.casting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.neoforged.neoforge.fluids.FluidStack;

public record CastingRecipeInput(ItemStack mold, FluidStack fluid) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return mold;
    }

    @Override
    public int size() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        // Empty only when both the mold and the fluid are empty.
        return mold.isEmpty() && fluid.isEmpty();
    }
}
