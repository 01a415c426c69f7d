/*
 * Defines an impression molding recipe: pressing enough of an item (input1, count-aware) into an
 * unfired mold base whose own item matches input2 turns the base into the output block. Callers
 * place the output's block, so the output is expected to be a block item. The nested serializer
 * reads the recipe from data files through a map codec and syncs it over the network through a
 * stream codec.
 */
package dev.callara.milf.recipes.molding;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.recipes.DoubleRecipeInput;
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
import net.neoforged.neoforge.common.crafting.SizedIngredient;

public record ImpressionMoldingRecipe(SizedIngredient input1, Ingredient input2, ItemStack output) implements Recipe<DoubleRecipeInput> {

    @Override
    public boolean matches(DoubleRecipeInput recipeInput, Level level) {
        // The impression stack must also hold at least the sized ingredient's count.
        return input1.test(recipeInput.input1()) && input2.test(recipeInput.input2());
    }

    @Override
    public ItemStack assemble(DoubleRecipeInput input, HolderLookup.Provider registries) {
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
        return MILFRecipeSerializers.IMPRESSION_MOLDING;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.IMPRESSION_MOLDING;
    }

    public static class Serializer implements RecipeSerializer<ImpressionMoldingRecipe> {
        private static final MapCodec<ImpressionMoldingRecipe> CODEC = RecordCodecBuilder.mapCodec(impressionMoldingRecipeInstance -> impressionMoldingRecipeInstance.group(
                SizedIngredient.FLAT_CODEC.fieldOf("input1").forGetter(ImpressionMoldingRecipe::input1),
                Ingredient.CODEC_NONEMPTY.fieldOf("input2").forGetter(ImpressionMoldingRecipe::input2),
                ItemStack.CODEC.fieldOf("output").forGetter(ImpressionMoldingRecipe::output)
        ).apply(impressionMoldingRecipeInstance, ImpressionMoldingRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, ImpressionMoldingRecipe> STREAM_CODEC = StreamCodec.composite(
                SizedIngredient.STREAM_CODEC, ImpressionMoldingRecipe::input1,
                Ingredient.CONTENTS_STREAM_CODEC, ImpressionMoldingRecipe::input2,
                ItemStack.STREAM_CODEC, ImpressionMoldingRecipe::output,
                ImpressionMoldingRecipe::new
        );

        @Override
        public MapCodec<ImpressionMoldingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ImpressionMoldingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
