/*
 * Defines a casting recipe that turns a mold item plus a quantity of fluid into an output item,
 * and also names what is left of the mold and a duration. matches checks the input's mold against
 * the mold ingredient and its fluid against the sized fluid ingredient, and assemble hands back a
 * copy of the output. The nested serializer reads the recipe from data files through a map codec
 * and syncs it over the network through a stream codec, both built from the same five fields.
 */
package dev.callara.milf.recipes.casting;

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
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public record CastingRecipe(Ingredient mold, SizedFluidIngredient fluid, ItemStack output, ItemStack moldRemains, int time) implements Recipe<CastingRecipeInput> {

    @Override
    public boolean matches(CastingRecipeInput recipeInput, Level level) {
        // Both checks must pass, and the sized fluid ingredient also requires the input fluid
        // amount to reach its size.
        return mold.test(recipeInput.mold()) && fluid.test(recipeInput.fluid());
    }

    @Override
    public ItemStack assemble(CastingRecipeInput input, HolderLookup.Provider registries) {
        // Copied so the caller may change the crafted stack without altering the recipe's stored
        // output, which getResultItem returns as is.
        return output.copy();
    }

    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return this.output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return MILFRecipeSerializers.CASTING;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.CASTING;
    }

    public static class Serializer implements RecipeSerializer<CastingRecipe> {
        /**
         * When the "time" key is absent the recipe uses 109, and an empty mold ingredient is
         * rejected by the non-empty ingredient codec.
         */
        private static final MapCodec<CastingRecipe> CODEC = RecordCodecBuilder.mapCodec(castingRecipeInstance -> castingRecipeInstance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("mold").forGetter(CastingRecipe::mold),
                SizedFluidIngredient.FLAT_CODEC.fieldOf("fluid").forGetter(CastingRecipe::fluid),
                ItemStack.CODEC.fieldOf("output").forGetter(CastingRecipe::output),
                ItemStack.CODEC.fieldOf("mold_remains").forGetter(CastingRecipe::moldRemains),
                Codec.INT.optionalFieldOf("time", 109).forGetter(CastingRecipe::time)
        ).apply(castingRecipeInstance, CastingRecipe::new));
        /**
         * Fields are written and read in this fixed order, so both sides must agree; time travels
         * as a variable-length int.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, CastingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, CastingRecipe::mold,
                SizedFluidIngredient.STREAM_CODEC, CastingRecipe::fluid,
                ItemStack.STREAM_CODEC, CastingRecipe::output,
                ItemStack.STREAM_CODEC, CastingRecipe::moldRemains,
                ByteBufCodecs.VAR_INT, CastingRecipe::time,
                CastingRecipe::new
        );

        @Override
        public MapCodec<CastingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, CastingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
