/*
 * Shared accessor contract for crucible recipes: two sized item ingredients, a fluid output and a
 * time.
 */
package dev.callara.milf.recipes.clay_crucible;

import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.FluidStack;

public interface CrucibleRecipe {
    SizedIngredient input1();

    SizedIngredient input2();

    FluidStack output();

    int time();
}
