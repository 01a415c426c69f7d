/*
 * Recipe input holding an item to process and its fuel, at slots 0 and 1 respectively.
 */
package dev.callara.milf.recipes.clay_crucible;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record ClayCrucibleRecipeInput(ItemStack input, ItemStack fuel) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return switch (index) {
            case 0 -> input;
            case 1 -> fuel;
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        // Reports empty only when neither the input nor the fuel holds anything.
        return input.isEmpty() && fuel.isEmpty();
    }
}
