/*
 * Defines a pottery shaping recipe: a molded clay block whose item matches the input, shaped with
 * exactly the given numbers of top and side hits, becomes the output block. The nested serializer
 * reads the recipe from data files through a map codec and syncs it over the network through a
 * stream codec.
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

public record PotteryRecipe(Ingredient input, int topHits, int sideHits, ItemStack output) implements Recipe<ShapingRecipeInput> {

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
        return MILFRecipeSerializers.POTTERY;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.POTTERY;
    }

    public static class Serializer implements RecipeSerializer<PotteryRecipe> {
        private static final MapCodec<PotteryRecipe> CODEC = RecordCodecBuilder.mapCodec(recipeInstance -> recipeInstance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("input").forGetter(PotteryRecipe::input),
                Codec.INT.fieldOf("top_hits").forGetter(PotteryRecipe::topHits),
                Codec.INT.fieldOf("side_hits").forGetter(PotteryRecipe::sideHits),
                ItemStack.CODEC.fieldOf("output").forGetter(PotteryRecipe::output)
        ).apply(recipeInstance, PotteryRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, PotteryRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, PotteryRecipe::input,
                ByteBufCodecs.VAR_INT, PotteryRecipe::topHits,
                ByteBufCodecs.VAR_INT, PotteryRecipe::sideHits,
                ItemStack.STREAM_CODEC, PotteryRecipe::output,
                PotteryRecipe::new
        );

        @Override
        public MapCodec<PotteryRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, PotteryRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
