/*
 * Two-stack recipe input, exposing the stacks at slots 0 and 1; it counts as empty only when both
 * are empty.
 */
package dev.callara.milf.recipes.bloomery;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record BloomeryRecipeInput(ItemStack input1, ItemStack input2) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        // Any index other than 0 or 1 yields the empty stack instead of throwing.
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
        return input1.isEmpty() && input2.isEmpty();
    }
}
