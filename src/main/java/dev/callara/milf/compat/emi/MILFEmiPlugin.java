/*
 * Wires the mod into EMI in one pass of register: first the four categories from
 * MILFEmiRecipeCategories, then the stacks or tags that do each kind of work, then every loaded
 * recipe of each matching recipe type wrapped in its own EMI recipe class, and last the stone nose
 * entries.
 */
package dev.callara.milf.compat.emi;

import dev.callara.milf.compat.emi.items.StoneNoseEmiItem;
import dev.callara.milf.compat.emi.recipes.CastingEmiRecipe;
import dev.callara.milf.compat.emi.recipes.MIUpgraderEmiRecipe;
import dev.callara.milf.compat.emi.recipes.StoneBasinEmiRecipe;
import dev.callara.milf.compat.emi.recipes.WorldPlacementEmiRecipe;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFRecipeTypes;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.world.item.crafting.RecipeManager;

/**
 * EMI finds this class through the annotation: it adds the mod's categories with their
 * workstations, one EMI recipe per recipe of the four shown kinds, and the stone nose stacks.
 */
@EmiEntrypoint
public class MILFEmiPlugin implements EmiPlugin {
    @Override
    public void register(EmiRegistry registry) {
        // Each workstation below is keyed to one of these same category constants.
        registry.addCategory(MILFEmiRecipeCategories.CASTING);
        registry.addCategory(MILFEmiRecipeCategories.MI_UPGRADER);
        registry.addCategory(MILFEmiRecipeCategories.STONE_BASIN);
        registry.addCategory(MILFEmiRecipeCategories.WORLD_PLACEMENT);

        registry.addWorkstation(MILFEmiRecipeCategories.CASTING, EmiStack.of(MILFBlocks.CLAY_CRUCIBLE));
        // A category may have several workstations: casting lists the crucible and also every item
        // in the MOLDS tag, which shows as one ingredient.
        registry.addWorkstation(MILFEmiRecipeCategories.CASTING, EmiIngredient.of(MILFItemTags.MOLDS));
        registry.addWorkstation(MILFEmiRecipeCategories.MI_UPGRADER, EmiStack.of(MILFItems.MI_UPGRADER));
        registry.addWorkstation(MILFEmiRecipeCategories.STONE_BASIN, EmiStack.of(MILFBlocks.STONE_BASIN));
        registry.addWorkstation(MILFEmiRecipeCategories.WORLD_PLACEMENT, EmiIngredient.of(MILFItemTags.PLACEABLE_CLAY_BALLS));

        // The recipe manager holds what the loaded data packs define, so a recipe type with no
        // recipes adds nothing to its category.
        RecipeManager recipes = registry.getRecipeManager();
        recipes.getAllRecipesFor(MILFRecipeTypes.CASTING).forEach(recipe -> registry.addRecipe(new CastingEmiRecipe(recipe)));
        recipes.getAllRecipesFor(MILFRecipeTypes.MI_UPGRADER).forEach(recipe -> registry.addRecipe(new MIUpgraderEmiRecipe(recipe)));
        recipes.getAllRecipesFor(MILFRecipeTypes.STONE_BASIN).forEach(recipe -> registry.addRecipe(new StoneBasinEmiRecipe(recipe)));
        recipes.getAllRecipesFor(MILFRecipeTypes.WORLD_PLACEMENT).forEach(recipe -> registry.addRecipe(new WorldPlacementEmiRecipe(recipe)));

        // StoneNoseEmiItem gets the whole registry and adds its entries itself.
        StoneNoseEmiItem.register(registry);
    }
}
