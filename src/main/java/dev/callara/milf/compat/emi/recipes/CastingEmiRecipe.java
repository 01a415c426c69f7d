/*
 * Adapts a casting recipe into an EMI recipe. The constructor copies the mold ingredient, fluid,
 * output, mold remains, time and id from the recipe holder. The list getters then expose these
 * values, and addWidgets lays them out by index. Inputs are the mold at index 0 and the fluid at
 * index 1. Catalysts are the hammers tag at index 0 and a filled mold at index 1. Outputs are the
 * cast item at index 0 and the remains at index 1. Each getter builds a new list on every call, so
 * repeated calls in addWidgets return the same layout.
 */
package dev.callara.milf.compat.emi.recipes;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.callara.milf.compat.emi.MILFEmiRecipeCategories;
import dev.callara.milf.compat.emi.widgets.EmiProgressArrow;
import dev.callara.milf.compat.emi.widgets.EmiSlot;
import dev.callara.milf.compat.emi.widgets.EmiTexture;
import dev.callara.milf.compat.emi.widgets.MILFEmiArrowWidget;
import dev.callara.milf.compat.emi.widgets.MILFEmiSlotWidget;
import dev.callara.milf.compat.emi.widgets.MILFEmiTextureWidget;
import dev.callara.milf.networking.data.StoredItem;
import dev.callara.milf.recipes.casting.CastingRecipe;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItemTags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.jetbrains.annotations.Nullable;

public class CastingEmiRecipe implements EmiRecipe {

    public final Ingredient mold;
    public final ItemStack output;
    /**
     * Holds the recipe's mold remains, which is shown as the second output.
     */
    public final ItemStack moldRemains;
    public final SizedFluidIngredient fluid;

    public final ResourceLocation id;
    public final int time;

    public CastingEmiRecipe(RecipeHolder<CastingRecipe> recipe) {
        var castingRecipe = recipe.value();

        this.mold = castingRecipe.mold();
        this.output = castingRecipe.output();
        this.fluid = castingRecipe.fluid();
        this.time = castingRecipe.time();
        this.moldRemains = castingRecipe.moldRemains();

        this.id = recipe.id();
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return MILFEmiRecipeCategories.CASTING;
    }

    @Override
    public @Nullable ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getCatalysts() {
        var list = new ArrayList<EmiIngredient>();
        list.add(EmiIngredient.of(MILFItemTags.HAMMERS));

        // Only the first item matching the mold ingredient is used, so the mold must match at
        // least one item or this indexing fails. The new stack carries a copy of the output in its
        // cast-result component, which shows what the mold yields once filled.
        var filledMold = new ItemStack(mold.getItems()[0].getItem());
        filledMold.set(MILFDataComponents.CAST_RESULT, new StoredItem(output.copy()));
        list.add(EmiStack.of(filledMold));

        return list;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        List<EmiIngredient> ingredients = new ArrayList<>();

        ingredients.add(EmiIngredient.of(mold));
        // Every fluid the sized ingredient accepts becomes one EMI stack carrying that fluid's
        // amount. Together they form a single ingredient that EMI can cycle through.
        FluidStack[] fluids = fluid.getFluids();
        ingredients.add(EmiIngredient.of(Arrays.stream(fluids).map(stack -> EmiStack.of(stack.getFluid()).setAmount(stack.getAmount())).toList()));

        return ingredients;
    }

    @Override
    public List<EmiStack> getOutputs() {
        List<EmiStack> list = new ArrayList<>();
        list.add(EmiStack.of(output));
        list.add(EmiStack.of(moldRemains));

        return list;
    }

    @Override
    public int getDisplayWidth() {
        return 112;
    }

    @Override
    public int getDisplayHeight() {
        return 80;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        widgets.add(new MILFEmiTextureWidget(EmiTexture.CASTING, 0, 0 ));
        // The tank draws the fluid input at index 1, with that fluid's amount as its capacity, so
        // reordering getInputs would change both widgets.
        widgets.addTank(getInputs().get(1), 19, 6, 10, 14, (int)getInputs().get(1).getAmount()
        ).drawBack(false);
        widgets.add(new MILFEmiSlotWidget(getInputs().get(0), 15, 31, EmiSlot.CRUCIBLE));

        widgets.add(new MILFEmiSlotWidget(getCatalysts().get(0), 79, 4, EmiSlot.CRUCIBLE));
        widgets.add(new MILFEmiSlotWidget(getCatalysts().get(1), 79, 31, EmiSlot.CRUCIBLE));

        var outputWidget = new MILFEmiSlotWidget(getOutputs().get(0), 90, 58, EmiSlot.CRUCIBLE);
        // The rod mold is tested before the ingot mold, so a mold matching both gets the 1 to 4
        // range. A mold matching neither leaves the output widget without a cycled amount.
        if(mold.test(MILFBlocks.CLAY_MOLD_ROD.toStack())) {
            outputWidget.cycleAmount(1, 4);
        } else if(mold.test(MILFBlocks.CLAY_MOLD_INGOT.toStack())) {
            outputWidget.cycleAmount(1, 3);
        }
        widgets.add(outputWidget.recipeContext(this));
        // Both output slots get the recipe context, so clicking either one resolves to this
        // recipe.
        widgets.add(new MILFEmiSlotWidget(getOutputs().get(1), 68, 58, EmiSlot.CRUCIBLE).recipeContext(this));

        // The arrow receives the recipe's time value unchanged.
        widgets.add(new MILFEmiArrowWidget(EmiProgressArrow.CRUCIBLE, 45, 29, time));
    }
}
