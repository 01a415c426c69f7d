/*
 * Defines a bloomery recipe that turns a quantity of an input item into an output item over a
 * duration. matches tests the input slot (input1) against the sized ingredient; the coal in input2
 * is not part of the recipe. The nested serializer reads the recipe from data files through a map
 * codec and syncs it over the network through a stream codec.
 */
package dev.callara.milf.recipes.bloomery;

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

public record BloomeryRecipe(SizedIngredient input, ItemStack output, int time) implements Recipe<BloomeryRecipeInput> {

    @Override
    public boolean matches(BloomeryRecipeInput recipeInput, Level level) {
        // The sized ingredient also requires the stack to hold at least its count.
        return input.test(recipeInput.input1());
    }

    @Override
    public ItemStack assemble(BloomeryRecipeInput input, HolderLookup.Provider registries) {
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
        return MILFRecipeSerializers.BLOOMERY;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.BLOOMERY;
    }

    public static class Serializer implements RecipeSerializer<BloomeryRecipe> {
        /**
         * When the "time" key is absent the recipe uses 200.
         */
        private static final MapCodec<BloomeryRecipe> CODEC = RecordCodecBuilder.mapCodec(bloomeryRecipeInstance -> bloomeryRecipeInstance.group(
                SizedIngredient.FLAT_CODEC.fieldOf("input").forGetter(BloomeryRecipe::input),
                ItemStack.CODEC.fieldOf("output").forGetter(BloomeryRecipe::output),
                Codec.INT.optionalFieldOf("time", 200).forGetter(BloomeryRecipe::time)
        ).apply(bloomeryRecipeInstance, BloomeryRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, BloomeryRecipe> STREAM_CODEC = StreamCodec.composite(
                SizedIngredient.STREAM_CODEC, BloomeryRecipe::input,
                ItemStack.STREAM_CODEC, BloomeryRecipe::output,
                ByteBufCodecs.VAR_INT, BloomeryRecipe::time,
                BloomeryRecipe::new
        );

        @Override
        public MapCodec<BloomeryRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, BloomeryRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
