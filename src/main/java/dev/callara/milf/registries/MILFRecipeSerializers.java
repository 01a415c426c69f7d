/*
 * Registers every custom recipe serializer under the "milf" namespace, so a recipe's type id such
 * as milf:anvil resolves to the serializer that reads it. Each public field is built during static
 * initialisation through the private register helper. That helper queues the instance in the
 * deferred register and also hands it back, so the field and the registry entry are the same
 * object. Referencing the bus overload first loads the class, which runs all field initialisers.
 * Every entry is therefore queued before the deferred register attaches to the bus.
 */
package dev.callara.milf.registries;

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
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MILFRecipeSerializers
{
    /**
     * Must stay declared above the serializer fields: static initialisers run in textual order,
     * and the helper would otherwise see a null register.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "milf");

    /**
     * The id becomes the path of the registry name, so "clay_crucible" is addressed as
     * milf:clay_crucible by recipe JSON type fields.
     */
    public static final RecipeSerializer<ClayCrucibleRecipe> CLAY_CRUCIBLE = register("clay_crucible", new ClayCrucibleRecipe.Serializer());
    public static final RecipeSerializer<ClayCrucibleKilnRecipe> CLAY_CRUCIBLE_KILN = register("clay_crucible_kiln", new ClayCrucibleKilnRecipe.Serializer());
    public static final RecipeSerializer<FirePitCookingRecipe> FIRE_PIT_COOKING = register("fire_pit_cooking", new FirePitCookingRecipe.Serializer());
    public static final RecipeSerializer<KilnSmeltingRecipe> KILN_SMELTING = register("kiln_smelting", new KilnSmeltingRecipe.Serializer());
    public static final RecipeSerializer<AnvilRecipe> ANVIL = register("anvil", new AnvilRecipe.Serializer());
    public static final RecipeSerializer<BloomeryRecipe> BLOOMERY = register("bloomery", new BloomeryRecipe.Serializer());
    public static final RecipeSerializer<ChiselRecipe> CHISEL = register("chisel", new ChiselRecipe.Serializer());
    public static final RecipeSerializer<PotteryRecipe> POTTERY = register("pottery", new PotteryRecipe.Serializer());
    public static final RecipeSerializer<ImpressionMoldingRecipe> IMPRESSION_MOLDING = register("impression_molding", new ImpressionMoldingRecipe.Serializer());
    public static final RecipeSerializer<PitFiringRecipe> PIT_FIRING = register("pit_firing", new PitFiringRecipe.Serializer());
    public static final RecipeSerializer<CastingRecipe> CASTING = register("casting", new CastingRecipe.Serializer());
    public static final RecipeSerializer<StoneBasinRecipe> STONE_BASIN = register("stone_basin", new StoneBasinRecipe.Serializer());

    public static final RecipeSerializer<WorldPlacementRecipe> WORLD_PLACEMENT = register("world_placement", new WorldPlacementRecipe.Serializer());
    public static final RecipeSerializer<ChiselHitRecipe> CHISEL_HIT = register("chisel_hit", new ChiselHitRecipe.Serializer());
    public static final RecipeSerializer<MIUpgraderRecipe> MI_UPGRADER = register("mi_upgrader", new MIUpgraderRecipe.Serializer());

    /**
     * Builds nothing itself; the caller passes a ready instance, and the generic bounds keep each
     * field typed to its own recipe class.
     */
    private static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String id, S serializer)
    {
        // The supplier only returns the already-built instance, so the registry never creates a
        // second serializer.
        RECIPE_SERIALIZERS.register(id, () -> serializer);
        return serializer;
    }

    /**
     * Call once during mod construction; entries added after this event registration would be
     * rejected by the deferred register.
     */
    public static void register(IEventBus bus)
    {
        RECIPE_SERIALIZERS.register(bus);
    }
}
