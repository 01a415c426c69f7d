// Stand-in for EMI's EmiRegistry: records what plugins add (categories, workstations, recipes, index stacks);
// the index starts with one stack per registered item, and the host keeps each recipe's laid-out widgets.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeManager;

public class EmiRegistry {
    private final RecipeManager recipeManager;
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();
    public final List<EmiStack> index = new ArrayList<>();
    public final Map<EmiRecipe, WidgetHolder> layouts = new LinkedHashMap<>();

    public EmiRegistry(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
        BuiltInRegistries.ITEM.forEach(item -> index.add(EmiStack.of(item)));
        index.removeIf(EmiStack::isEmpty);
    }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public void addCategory(EmiRecipeCategory category) { categories.add(category); }

    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
    }

    public void addRecipe(EmiRecipe recipe) { recipes.add(recipe); }

    public void setDefaultComparison(Object key, Comparison comparison) { Comparison.DEFAULTS.put(key, comparison); }

    /** Inserts the stack after the first index stack the predicate accepts, or at the end. */
    public void addEmiStackAfter(EmiStack stack, Predicate<EmiStack> predicate) {
        for (int i = 0; i < index.size(); i++) {
            if (predicate.test(index.get(i))) {
                index.add(i + 1, stack);
                return;
            }
        }
        index.add(stack);
    }
}
