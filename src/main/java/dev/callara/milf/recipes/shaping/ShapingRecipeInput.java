/*
 * Wraps one item stack, with counts of top and side hits, as a one-slot recipe input.
 */
package dev.callara.milf.recipes.shaping;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record ShapingRecipeInput(ItemStack input, int topHits, int sideHits) implements RecipeInput {

    @Override
    public ItemStack getItem(int i) {
        // Any index returns this same stack.
        return input;
    }

    @Override
    public int size() {
        return 1;
    }
}
