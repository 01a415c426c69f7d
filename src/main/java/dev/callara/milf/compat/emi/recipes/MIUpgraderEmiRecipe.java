/*
 * Adapts an MI upgrader recipe into an EMI recipe. It shows one input block, up to four sized
 * upgrade materials and one output block, with the MI upgrader item as the catalyst. Inputs are
 * built with the block at index 0, followed by the materials in recipe order. addWidgets places
 * slots by those indices.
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
import dev.callara.milf.recipes.mi_upgrader.MIUpgraderRecipe;
import dev.callara.milf.registries.MILFItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.common.crafting.SizedIngredient;

import org.jetbrains.annotations.Nullable;

public class MIUpgraderEmiRecipe implements EmiRecipe {

    public final Ingredient inputBlock;
    public final ItemStack outputBlock;
    public final List<SizedIngredient> upgradeMaterials;

    public final ResourceLocation id;

    public MIUpgraderEmiRecipe(RecipeHolder<MIUpgraderRecipe> recipe) {
        var upgraderRecipe = recipe.value();

        this.inputBlock = upgraderRecipe.inputBlock();
        this.outputBlock = upgraderRecipe.outputBlock();
        this.upgradeMaterials = upgraderRecipe.upgradeMaterials();

        this.id = recipe.id();
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return MILFEmiRecipeCategories.MI_UPGRADER;
    }

    @Override
    public @Nullable ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        List<EmiIngredient> ingredients = new ArrayList<>();

        // The input block is always shown with an amount of 1, whatever the ingredient itself
        // says.
        ingredients.add(EmiIngredient.of(inputBlock).setAmount(1L));
        for(SizedIngredient ingredient : upgradeMaterials) {
            // Each material keeps its own count, so a sized ingredient of 3 shows as an amount of
            // 3.
            ingredients.add(EmiIngredient.of(ingredient.ingredient()).setAmount(ingredient.count()));
        }

        return ingredients;
    }

    @Override
    public List<EmiIngredient> getCatalysts() {
        var list = new ArrayList<EmiIngredient>();

        list.add(EmiStack.of(MILFItems.MI_UPGRADER.get().asItem()));

        return list;
    }

    @Override
    public List<EmiStack> getOutputs() {
        List<EmiStack> list = new ArrayList<>();
        list.add(EmiStack.of(outputBlock));

        return list;
    }

    @Override
    public int getDisplayWidth() {
        return 151;
    }

    @Override
    public int getDisplayHeight() {
        return 80;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        widgets.add(new MILFEmiTextureWidget(EmiTexture.MI_UPGRADER, 0, 0 ));

        widgets.add(new MILFEmiSlotWidget(getInputs().get(0), 10, 58, EmiSlot.STONE).drawBack(false));

        // Size counts the input block as well, so it equals one plus the number of materials. Each
        // check places one material at a fixed spot around a 2x2 grid. Material 1 goes at (32,36),
        // 2 at (49,19), 3 at (32,19) and 4 at (49,36). For example, two materials give size 3, so
        // only indices 2 and 1 are drawn. Materials beyond the fourth get no slot.
        int size = getInputs().size();
        if(size >= 5) {
            widgets.add(new MILFEmiSlotWidget(getInputs().get(4), 49, 36, EmiSlot.STONE).drawBack(false));
        }
        if(size >= 4) {
            widgets.add(new MILFEmiSlotWidget(getInputs().get(3), 32, 19, EmiSlot.STONE).drawBack(false));
        }
        if(size >= 3) {
            widgets.add(new MILFEmiSlotWidget(getInputs().get(2), 49, 19, EmiSlot.STONE).drawBack(false));
        }
        if(size >= 2) {
            widgets.add(new MILFEmiSlotWidget(getInputs().get(1), 32, 36, EmiSlot.STONE).drawBack(false));
        }

        // The output slot has the recipe context, so clicking it resolves to this recipe. Like the
        // input slots, it skips drawing its background because the texture already supplies one.
        widgets.add(new MILFEmiSlotWidget(getOutputs().get(0), 123, 3, EmiSlot.STONE).recipeContext(this).drawBack(false));
    }
}
