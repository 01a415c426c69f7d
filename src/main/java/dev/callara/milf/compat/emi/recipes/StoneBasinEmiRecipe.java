/*
 * Adapts a stone basin recipe for display in EMI. The constructor copies the recipe's items,
 * fluid, stir count and id. getInputs and getOutputs turn these into EMI stacks, and addWidgets
 * lays them out over the basin texture. The input list has a fixed shape that addWidgets relies
 * on: fluid at index 0 and item slots at 1 to 4. The list is rebuilt on every call rather than
 * cached.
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
import dev.callara.milf.recipes.basin.StoneBasinRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.jetbrains.annotations.Nullable;

public class StoneBasinEmiRecipe implements EmiRecipe
  {
    public final List<Ingredient> ingredients;
    public final ItemStack output;
    public final SizedFluidIngredient fluid;
    public final ResourceLocation id;
    /**
     * Number of stirs the recipe needs; it is shown only in the arrow's tooltip.
     */
    public final int stirs;

    public StoneBasinEmiRecipe(RecipeHolder<StoneBasinRecipe> recipeHolder)
      {
        StoneBasinRecipe recipe = recipeHolder.value();
        this.ingredients = recipe.inputs();
        this.output = recipe.output();
        this.fluid = recipe.fluid();
        this.stirs = recipe.stirs();
        this.id = recipeHolder.id();
      }

    @Override
    public EmiRecipeCategory getCategory()
      {
        return MILFEmiRecipeCategories.STONE_BASIN;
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

        FluidStack[] fluids = this.fluid.getFluids();
        // Every fluid the sized ingredient accepts becomes one EMI stack with the same amount. All
        // of them are grouped into a single ingredient at index 0, ahead of the item inputs.
        inputs.add(EmiIngredient.of(Arrays.stream(fluids).map(fluidStack -> EmiStack.of(fluidStack.getFluid()).setAmount(fluidStack.getAmount())).toList()));
        inputs.addAll(this.ingredients.stream().map(EmiIngredient::of).toList());
        // A recipe with fewer than four item inputs shows the rest of the four slots empty.
        while (inputs.size() < 5) inputs.add(EmiStack.EMPTY);

        // The list always has at least five entries, so addWidgets can read indices 0 through 4
        // without a bounds check. For example, two item inputs give the fluid, two items and two
        // EMPTY entries.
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
        return 96;
      }

    @Override
    public int getDisplayHeight()
      {
        return 100;
      }

    @Override
    public void addWidgets(WidgetHolder widgetHolder)
      {
        widgetHolder.add(new MILFEmiTextureWidget(EmiTexture.STONE_BASIN, 0, 0));

        // Hovering the arrow shows a translated line with the stir count filled in as its
        // argument.
        widgetHolder.add(new MILFEmiTextureWidget(EmiTexture.STONE_BASIN_EMI_ARROW, 0, 50).tooltip((mouseX, mouseY) -> Collections.singletonList(ClientTooltipComponent.create(Component.translatable("emi.category.milf.stone_basin.stirs_tooltip", this.stirs).getVisualOrderText()))));

        // The tank's capacity is set to the fluid ingredient's own amount, so the displayed fluid
        // fills it. For example, a 250 mB recipe draws a full tank of capacity 250.
        widgetHolder.addTank(getInputs().get(0), 20, 36, 56, 14, (int) (getInputs().get(0).getAmount())).drawBack(false);

        widgetHolder.add(new MILFEmiSlotWidget(getInputs().get(1), 9, 13, EmiSlot.STONE));

        widgetHolder.add(new MILFEmiSlotWidget(getInputs().get(2), 29, 15, EmiSlot.STONE));


        widgetHolder.add(new MILFEmiSlotWidget(getInputs().get(3), 49, 15, EmiSlot.STONE));
        widgetHolder.add(new MILFEmiSlotWidget(getInputs().get(4), 69, 13, EmiSlot.STONE));

        // recipeContext ties the output slot to this recipe, and it is the only slot given that
        // link.
        widgetHolder.add(new MILFEmiSlotWidget(getOutputs().get(0), 39, 80, EmiSlot.STONE).recipeContext(this));
      }
  }
