/*
 * Defines a recipe for a clay crucible in a kiln that melts two items together into a fluid over
 * a duration. input1 and input2 are tested against slots 0 and 1, each needing at least its count.
 * The nested serializer reads the recipe from data files through a map codec and syncs it over the
 * network through a stream codec.
 */
package dev.callara.milf.recipes.clay_crucible;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.registries.MILFRecipeSerializers;
import dev.callara.milf.registries.MILFRecipeTypes;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.FluidStack;

public record ClayCrucibleKilnRecipe(SizedIngredient input1, SizedIngredient input2, FluidStack output, int time) implements Recipe<ClayCrucibleKilnRecipeInput>, CrucibleRecipe {

    @Override
    public boolean matches(ClayCrucibleKilnRecipeInput recipeInput, Level level) {
        // Both sized ingredients also require their stacks to hold at least their counts.
        return input1.test(recipeInput.input1()) && input2.test(recipeInput.input2());
    }

    /**
     * The result is a fluid, so there is no item to hand back.
     */
    @Override
    public ItemStack assemble(ClayCrucibleKilnRecipeInput input, HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return MILFRecipeSerializers.CLAY_CRUCIBLE_KILN;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.CLAY_CRUCIBLE_KILN;
    }

    public static class Serializer implements RecipeSerializer<ClayCrucibleKilnRecipe> {
        /**
         * When the "time" key is absent the recipe uses 200.
         */
        private static final MapCodec<ClayCrucibleKilnRecipe> CODEC = RecordCodecBuilder.mapCodec(recipeInstance -> recipeInstance.group(
                SizedIngredient.FLAT_CODEC.fieldOf("input1").forGetter(ClayCrucibleKilnRecipe::input1),
                SizedIngredient.FLAT_CODEC.fieldOf("input2").forGetter(ClayCrucibleKilnRecipe::input2),
                FluidStack.CODEC.fieldOf("output").forGetter(ClayCrucibleKilnRecipe::output),
                Codec.INT.optionalFieldOf("time", 200).forGetter(ClayCrucibleKilnRecipe::time)
        ).apply(recipeInstance, ClayCrucibleKilnRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, ClayCrucibleKilnRecipe> STREAM_CODEC = StreamCodec.composite(
                SizedIngredient.STREAM_CODEC, ClayCrucibleKilnRecipe::input1,
                SizedIngredient.STREAM_CODEC, ClayCrucibleKilnRecipe::input2,
                FluidStack.STREAM_CODEC, ClayCrucibleKilnRecipe::output,
                ByteBufCodecs.VAR_INT, ClayCrucibleKilnRecipe::time,
                ClayCrucibleKilnRecipe::new
        );

        @Override
        public MapCodec<ClayCrucibleKilnRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ClayCrucibleKilnRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
