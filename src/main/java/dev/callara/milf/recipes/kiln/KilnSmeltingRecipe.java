/*
 * Defines a kiln smelting recipe that turns an input item into an output item over a duration.
 * The nested serializer reads the recipe from data files through a map codec and syncs it over
 * the network through a stream codec.
 */
package dev.callara.milf.recipes.kiln;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.recipes.SingleRecipeInput;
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

/**
 * Only input is read when matching; time is stored and serialized but no method in this record
 * uses it, so applying it is left to whatever runs the smelting.
 */
public record KilnSmeltingRecipe(Ingredient input, ItemStack output, int time) implements Recipe<SingleRecipeInput> {

    @Override
    public boolean matches(SingleRecipeInput recipeInput, Level level) {
        // The level argument is ignored, so a recipe matches wherever it is tested and the input
        // stack alone decides.
        return input.test(recipeInput.input());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        // Hands out a copy so a caller that changes the result's count or components cannot alter
        // the stored output, which getResultItem returns directly.
        return output.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // No grid is involved, so any width and height pass.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Returns the stored stack itself, not a copy, so callers must treat it as read-only.
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return MILFRecipeSerializers.KILN_SMELTING;
    }

    @Override
    public RecipeType<?> getType() {
        // Callers that look up recipes by this type find kiln recipes among all loaded recipes
        // through it.
        return MILFRecipeTypes.KILN_SMELTING;
    }

    public static class Serializer implements RecipeSerializer<KilnSmeltingRecipe> {
        /**
         * When the "time" key is absent the recipe uses 200.
         */
        private static final MapCodec<KilnSmeltingRecipe> CODEC = RecordCodecBuilder.mapCodec(recipeInstance -> recipeInstance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("input").forGetter(KilnSmeltingRecipe::input),
                ItemStack.CODEC.fieldOf("output").forGetter(KilnSmeltingRecipe::output),
                Codec.INT.optionalFieldOf("time", 200).forGetter(KilnSmeltingRecipe::time)
        ).apply(recipeInstance, KilnSmeltingRecipe::new));

        /**
         * Entries must follow the constructor's order of input, output, time; unlike the map codec
         * there is no default here, so time is always written, as a variable-length int in which
         * 200 takes two bytes.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, KilnSmeltingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, KilnSmeltingRecipe::input,
                ItemStack.STREAM_CODEC, KilnSmeltingRecipe::output,
                ByteBufCodecs.VAR_INT, KilnSmeltingRecipe::time,
                KilnSmeltingRecipe::new
        );

        @Override
        public MapCodec<KilnSmeltingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, KilnSmeltingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
