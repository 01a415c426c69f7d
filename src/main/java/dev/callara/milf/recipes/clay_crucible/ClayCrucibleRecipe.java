/*
 * Defines a clay crucible recipe that melts an input item, heated by a fuel item, into a fluid
 * over a duration. input1 is tested against the input slot and input2 against the fuel slot,
 * each needing at least its count. The nested serializer reads the recipe from data files through
 * a map codec and syncs it over the network through a stream codec.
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

public record ClayCrucibleRecipe(SizedIngredient input1, SizedIngredient input2, FluidStack output, int time) implements Recipe<ClayCrucibleRecipeInput>, CrucibleRecipe {

    @Override
    public boolean matches(ClayCrucibleRecipeInput recipeInput, Level level) {
        // Both sized ingredients also require their stacks to hold at least their counts.
        return input1.test(recipeInput.input()) && input2.test(recipeInput.fuel());
    }

    /**
     * The result is a fluid, so there is no item to hand back.
     */
    @Override
    public ItemStack assemble(ClayCrucibleRecipeInput input, HolderLookup.Provider registries) {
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
        return MILFRecipeSerializers.CLAY_CRUCIBLE;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.CLAY_CRUCIBLE;
    }

    public static class Serializer implements RecipeSerializer<ClayCrucibleRecipe> {
        /**
         * When the "time" key is absent the recipe uses 200.
         */
        private static final MapCodec<ClayCrucibleRecipe> CODEC = RecordCodecBuilder.mapCodec(recipeInstance -> recipeInstance.group(
                SizedIngredient.FLAT_CODEC.fieldOf("input1").forGetter(ClayCrucibleRecipe::input1),
                SizedIngredient.FLAT_CODEC.fieldOf("input2").forGetter(ClayCrucibleRecipe::input2),
                FluidStack.CODEC.fieldOf("output").forGetter(ClayCrucibleRecipe::output),
                Codec.INT.optionalFieldOf("time", 200).forGetter(ClayCrucibleRecipe::time)
        ).apply(recipeInstance, ClayCrucibleRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, ClayCrucibleRecipe> STREAM_CODEC = StreamCodec.composite(
                SizedIngredient.STREAM_CODEC, ClayCrucibleRecipe::input1,
                SizedIngredient.STREAM_CODEC, ClayCrucibleRecipe::input2,
                FluidStack.STREAM_CODEC, ClayCrucibleRecipe::output,
                ByteBufCodecs.VAR_INT, ClayCrucibleRecipe::time,
                ClayCrucibleRecipe::new
        );

        @Override
        public MapCodec<ClayCrucibleRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ClayCrucibleRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
