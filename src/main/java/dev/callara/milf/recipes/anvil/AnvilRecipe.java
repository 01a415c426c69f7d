/*
 * Defines an anvil recipe that works one input item into an output item on an anvil of a given
 * tier. matches only tests the input; which tiers an anvil accepts is decided by the anvil's
 * block entity through tier(). The nested serializer reads the recipe from data files through a
 * map codec and syncs it over the network through a stream codec.
 */
package dev.callara.milf.recipes.anvil;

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

public record AnvilRecipe(Ingredient input, ItemStack output, AnvilTier tier) implements Recipe<SingleRecipeInput> {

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
        return MILFRecipeSerializers.ANVIL;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.ANVIL;
    }

    public static class Serializer implements RecipeSerializer<AnvilRecipe> {
        /**
         * The tier is written by its lower-case name, e.g. "tier": "bronze".
         */
        private static final MapCodec<AnvilRecipe> CODEC = RecordCodecBuilder.mapCodec(anvilRecipeInstance -> anvilRecipeInstance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("input").forGetter(AnvilRecipe::input),
                ItemStack.CODEC.fieldOf("output").forGetter(AnvilRecipe::output),
                AnvilTier.CODEC.fieldOf("tier").forGetter(AnvilRecipe::tier)
        ).apply(anvilRecipeInstance, AnvilRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, AnvilRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, AnvilRecipe::input,
                ItemStack.STREAM_CODEC, AnvilRecipe::output,
                AnvilTier.STREAM_CODEC, AnvilRecipe::tier,
                AnvilRecipe::new
        );

        @Override
        public MapCodec<AnvilRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, AnvilRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
