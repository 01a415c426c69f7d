/*
 * Defines a pit firing recipe that turns an unfired block, given as its item, into a fired block
 * after TIME fire-pit ticks. Callers place the output's block, so the output is expected to be a
 * block item. The nested serializer reads the recipe from data files through a map codec and syncs
 * it over the network through a stream codec.
 */
package dev.callara.milf.recipes.fire_pit;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.recipes.SingleRecipeInput;
import dev.callara.milf.registries.MILFRecipeSerializers;
import dev.callara.milf.registries.MILFRecipeTypes;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public record PitFiringRecipe(Ingredient input, ItemStack output) implements Recipe<SingleRecipeInput> {
    /**
     * Every pit firing takes 200 fire-pit ticks, as UnfiredMoldBaseBlockEntity's does.
     */
    public static final int TIME = 200;

    @Override
    public boolean matches(SingleRecipeInput recipeInput, Level level) {
        return input.test(recipeInput.input());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return output.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return MILFRecipeSerializers.PIT_FIRING;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.PIT_FIRING;
    }

    public static class Serializer implements RecipeSerializer<PitFiringRecipe> {
        private static final MapCodec<PitFiringRecipe> CODEC = RecordCodecBuilder.mapCodec(recipeInstance -> recipeInstance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("input").forGetter(PitFiringRecipe::input),
                ItemStack.CODEC.fieldOf("output").forGetter(PitFiringRecipe::output)
        ).apply(recipeInstance, PitFiringRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, PitFiringRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, PitFiringRecipe::input,
                ItemStack.STREAM_CODEC, PitFiringRecipe::output,
                PitFiringRecipe::new
        );

        @Override
        public MapCodec<PitFiringRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, PitFiringRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
