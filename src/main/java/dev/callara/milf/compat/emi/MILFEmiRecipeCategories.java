/*
 * Holds one shared EmiRecipeCategory per kind of mod recipe, each keyed by an id in the mod's
 * namespace; MILFEmiPlugin registers these same instances.
 */
package dev.callara.milf.compat.emi;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

/**
 * The mod's EMI recipe categories, each shown with the icon of the thing that does the work.
 */
public class MILFEmiRecipeCategories {
    public static final EmiRecipeCategory CASTING = new EmiRecipeCategory(MILostFavor.locate("casting"), EmiStack.of(MILFBlocks.CLAY_CRUCIBLE));
    public static final EmiRecipeCategory MI_UPGRADER = new EmiRecipeCategory(MILostFavor.locate("mi_upgrader"), EmiStack.of(MILFItems.MI_UPGRADER));
    public static final EmiRecipeCategory STONE_BASIN = new EmiRecipeCategory(MILostFavor.locate("stone_basin"), EmiStack.of(MILFBlocks.STONE_BASIN));
    /**
     * This icon is a single clay ball, while the plugin's workstation for this category is the
     * whole PLACEABLE_CLAY_BALLS tag.
     */
    public static final EmiRecipeCategory WORLD_PLACEMENT = new EmiRecipeCategory(MILostFavor.locate("world_placement"), EmiStack.of(MILFItems.POTTERY_CLAY_BALL));
}
