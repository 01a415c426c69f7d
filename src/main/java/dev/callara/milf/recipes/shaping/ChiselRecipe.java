/*
 * Defines a chisel shaping recipe: a block whose item matches the input, chiseled with exactly
 * the given numbers of top and side hits, becomes the output block. The nested serializer reads
 * the recipe from data files through a map codec and syncs it over the network through a stream
 * codec.
 */
package dev.callara.milf.recipes.shaping;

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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public record ChiselRecipe(Ingredient input, int topHits, int sideHits, ItemStack output) implements Recipe<ShapingRecipeInput> {

    @Override
    public boolean matches(ShapingRecipeInput recipeInput, Level level) {
        // The hit counts must match exactly, not just reach the recipe's values.
        return input.test(recipeInput.input())
                && topHits == recipeInput.topHits()
                && sideHits == recipeInput.sideHits();
    }

    @Override
    public ItemStack assemble(ShapingRecipeInput input, HolderLookup.Provider registries) {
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
        return MILFRecipeSerializers.CHISEL;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.CHISEL;
    }

    public static class Serializer implements RecipeSerializer<ChiselRecipe> {
        private static final MapCodec<ChiselRecipe> CODEC = RecordCodecBuilder.mapCodec(recipeInstance -> recipeInstance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("input").forGetter(ChiselRecipe::input),
                Codec.INT.fieldOf("top_hits").forGetter(ChiselRecipe::topHits),
                Codec.INT.fieldOf("side_hits").forGetter(ChiselRecipe::sideHits),
                ItemStack.CODEC.fieldOf("output").forGetter(ChiselRecipe::output)
        ).apply(recipeInstance, ChiselRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, ChiselRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, ChiselRecipe::input,
                ByteBufCodecs.VAR_INT, ChiselRecipe::topHits,
                ByteBufCodecs.VAR_INT, ChiselRecipe::sideHits,
                ItemStack.STREAM_CODEC, ChiselRecipe::output,
                ChiselRecipe::new
        );

        @Override
        public MapCodec<ChiselRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ChiselRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
