/*
 * A two-slot recipe input. Indices 0 and 1 map to the two stacks, any other index gives
 * ItemStack.EMPTY, and size is fixed at 2.
 */
package dev.callara.milf.recipes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record DoubleRecipeInput(ItemStack input1, ItemStack input2) implements RecipeInput {

    @Override
    public ItemStack getItem(int index) {
        return switch (index) {
            case 0 -> input1;
            case 1 -> input2;
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        // The input counts as empty only when both slots are empty.
        return input1.isEmpty() && input2.isEmpty();
    }
}
