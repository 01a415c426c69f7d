/*
 * Looks up recipes of one type from the level's recipe manager, either all of them as a stream or
 * the first one that accepts a given input.
 */
package dev.callara.milf.util;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class RecipeUtil {
    public static <I extends RecipeInput, T extends Recipe<I>> Stream<RecipeHolder<T>> getAllRecipes(Level level, RecipeType<T> recipeType) {
        // A null level gives an empty stream instead of failing, so callers without a level see no
        // recipes.
        if (level == null) { return Stream.empty(); }
        return level.getRecipeManager().getAllRecipesFor(recipeType).stream();
    }

    public static <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getValidRecipe(Level level, RecipeType<T> recipeType, I recipeInput) {
        if (level == null) { return Optional.empty(); }
        // If several recipes match, the first in the manager's order wins. If none match, the
        // result is an empty Optional.
        return getAllRecipes(level, recipeType).filter(recipe -> recipe.value().matches(recipeInput, level)).findFirst();
    }
}
