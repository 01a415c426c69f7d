/*
 * Single-slot recipe input holding the block to upgrade; getItem returns that stack for every
 * index.
 */
package dev.callara.milf.recipes.mi_upgrader;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record MIUpgraderRecipeInput(ItemStack inputBlock) implements RecipeInput {

    @Override
    public ItemStack getItem(int i) {
        return inputBlock;
    }

    @Override
    public int size() {
        return 1;
    }
}
