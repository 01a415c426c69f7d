/*
 * Presents a world placement recipe in EMI as a 64 by 64 panel, with up to four item inputs in the
 * corners and the result in a larger slot in the middle. Unlike the stone basin version, the input
 * list is not padded, so addWidgets checks its size before reading each index.
 */
package dev.callara.milf.compat.emi.recipes;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.callara.milf.compat.emi.MILFEmiRecipeCategories;
import dev.callara.milf.compat.emi.widgets.EmiSlot;
import dev.callara.milf.compat.emi.widgets.EmiTexture;
import dev.callara.milf.compat.emi.widgets.MILFEmiSlotWidget;
import dev.callara.milf.compat.emi.widgets.MILFEmiTextureWidget;
import dev.callara.milf.recipes.world.WorldPlacementRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

public class WorldPlacementEmiRecipe implements EmiRecipe
  {
    public final List<Ingredient> ingredients;
    public final ItemStack output;
    public final ResourceLocation id;

    /**
     * Copies the recipe's inputs, output and id once; later calls read these fields instead of the
     * recipe.
     */
    public WorldPlacementEmiRecipe(RecipeHolder<WorldPlacementRecipe> recipeHolder)
      {
        WorldPlacementRecipe recipe = recipeHolder.value();
        this.ingredients = recipe.inputs();
        this.output = recipe.output();
        this.id = recipeHolder.id();
      }

    @Override
    public EmiRecipeCategory getCategory()
      {
        return MILFEmiRecipeCategories.WORLD_PLACEMENT;
      }

    @Override
    public @Nullable ResourceLocation getId()
      {
        return this.id;
      }

    @Override
    public List<EmiIngredient> getInputs()
      {
        List<EmiIngredient> inputs = new ArrayList<>();
        // Inputs keep the recipe's order and count, and nothing pads the list, so it can hold
        // fewer than four entries.
        inputs.addAll(this.ingredients.stream().map(EmiIngredient::of).toList());

        return inputs;
      }

    @Override
    public List<EmiStack> getOutputs()
      {
        List<EmiStack> stacks = new ArrayList<>();

        stacks.add(EmiStack.of(this.output));

        return stacks;
      }

    @Override
    public int getDisplayWidth()
      {
        return 64;
      }

    @Override
    public int getDisplayHeight()
      {
        return 64;
      }

    @Override
    public void addWidgets(WidgetHolder widgetHolder)
      {
        widgetHolder.add(new MILFEmiTextureWidget(EmiTexture.WORLD_PLACEMENT, 0, 0));

        // Each slot is added only when its index exists. With two inputs, only the top-left (index
        // 0) and bottom-left (index 1) corners get slots, and the right-hand corners stay empty.
        int size = this.getInputs().size();
        if (size >= 4)
          {
            widgetHolder.add(new MILFEmiSlotWidget(getInputs().get(3), 46, 46, EmiSlot.GENERIC));
          }
        if (size >= 3)
          {
            widgetHolder.add(new MILFEmiSlotWidget(getInputs().get(2), 46, 0, EmiSlot.GENERIC));
          }
        if (size >= 2)
          {
            widgetHolder.add(new MILFEmiSlotWidget(getInputs().get(1), 0, 46, EmiSlot.GENERIC));
          }
        if (size >= 1)
          {
            widgetHolder.add(new MILFEmiSlotWidget(getInputs().get(0), 0, 0, EmiSlot.GENERIC));
          }

        // The output slot is 26 pixels square at offset 19, which centres it in the 64-pixel
        // panel, since (64 - 26) / 2 = 19.
        widgetHolder.add(new MILFEmiSlotWidget(getOutputs().get(0), 19, 19, EmiSlot.GENERIC).customSize(26, 26).recipeContext(this));
      }
  }
