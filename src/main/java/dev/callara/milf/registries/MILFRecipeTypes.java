/*
 * Creates one RecipeType per recipe kind, each keyed by an id in the mod's namespace, and gives
 * that same instance to a deferred register. Because the types are built in the field
 * initializers, code can compare recipes against the fields directly without resolving a holder.
 * The register records them in the game registry once register(IEventBus) attaches it to the mod
 * bus.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.recipes.anvil.AnvilRecipe;
import dev.callara.milf.recipes.basin.StoneBasinRecipe;
import dev.callara.milf.recipes.bloomery.BloomeryRecipe;
import dev.callara.milf.recipes.casting.CastingRecipe;
import dev.callara.milf.recipes.clay_crucible.ClayCrucibleKilnRecipe;
import dev.callara.milf.recipes.clay_crucible.ClayCrucibleRecipe;
import dev.callara.milf.recipes.fire_pit.FirePitCookingRecipe;
import dev.callara.milf.recipes.fire_pit.PitFiringRecipe;
import dev.callara.milf.recipes.kiln.KilnSmeltingRecipe;
import dev.callara.milf.recipes.mi_upgrader.MIUpgraderRecipe;
import dev.callara.milf.recipes.molding.ImpressionMoldingRecipe;
import dev.callara.milf.recipes.shaping.ChiselRecipe;
import dev.callara.milf.recipes.shaping.PotteryRecipe;
import dev.callara.milf.recipes.world.ChiselHitRecipe;
import dev.callara.milf.recipes.world.WorldPlacementRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * One recipe type per serializer of MILFRecipeSerializers, under the same ids, so the recipe
 * manager can list each kind of recipe on its own.
 */
public class MILFRecipeTypes {
    /**
     * Receives one supplier for each type built below.
     */
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, MILostFavor.MOD_ID);

    public static final RecipeType<ClayCrucibleRecipe> CLAY_CRUCIBLE = register("clay_crucible");
    public static final RecipeType<ClayCrucibleKilnRecipe> CLAY_CRUCIBLE_KILN = register("clay_crucible_kiln");
    public static final RecipeType<FirePitCookingRecipe> FIRE_PIT_COOKING = register("fire_pit_cooking");
    public static final RecipeType<KilnSmeltingRecipe> KILN_SMELTING = register("kiln_smelting");
    public static final RecipeType<AnvilRecipe> ANVIL = register("anvil");
    public static final RecipeType<BloomeryRecipe> BLOOMERY = register("bloomery");
    public static final RecipeType<ChiselRecipe> CHISEL = register("chisel");
    public static final RecipeType<PotteryRecipe> POTTERY = register("pottery");
    public static final RecipeType<ImpressionMoldingRecipe> IMPRESSION_MOLDING = register("impression_molding");
    public static final RecipeType<PitFiringRecipe> PIT_FIRING = register("pit_firing");
    public static final RecipeType<CastingRecipe> CASTING = register("casting");
    public static final RecipeType<StoneBasinRecipe> STONE_BASIN = register("stone_basin");
    public static final RecipeType<WorldPlacementRecipe> WORLD_PLACEMENT = register("world_placement");
    public static final RecipeType<ChiselHitRecipe> CHISEL_HIT = register("chisel_hit");
    public static final RecipeType<MIUpgraderRecipe> MI_UPGRADER = register("mi_upgrader");

    /**
     * Builds the type before registering it, and the supplier returns that same object. This makes
     * the field and the registry entry identical; building a new type inside the supplier would
     * leave the fields holding instances the registry does not contain. T is taken from the
     * declared type of the field being assigned.
     */
    private static <T extends Recipe<?>> RecipeType<T> register(String id) {
        RecipeType<T> type = RecipeType.simple(MILostFavor.locate(id));
        RECIPE_TYPES.register(id, () -> type);
        return type;
    }

    /**
     * Attaches the register to the bus so the already built types get recorded in the recipe type
     * registry.
     */
    public static void register(IEventBus bus) {
        RECIPE_TYPES.register(bus);
    }
}
