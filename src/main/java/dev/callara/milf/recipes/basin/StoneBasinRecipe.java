/*
 * A stone basin recipe made of ordered item ingredients and a sized fluid ingredient, which yields
 * an output stack and carries a stirs count. matches tests ingredient i against input slot i and
 * then tests the fluid. The nested Serializer supplies a data codec, where stirs is optional, and
 * a network codec that sends all four fields in constructor order.
 */
package dev.callara.milf.recipes.basin;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.registries.MILFRecipeSerializers;
import dev.callara.milf.registries.MILFRecipeTypes;

import java.util.List;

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

public record StoneBasinRecipe(List<Ingredient> inputs, SizedFluidIngredient fluid, ItemStack output, int stirs) implements Recipe<StoneBasinRecipeInput> {

    @Override
    public boolean matches(StoneBasinRecipeInput recipeInput, Level level) {
        // Extra input slots beyond the ingredient list are never tested. For example, a recipe
        // with 2 ingredients checks only slots 0 and 1 of a 3-stack input.
        if (recipeInput.size() < inputs.size()) return false;
        for (int i = 0; i < inputs.size(); i++) {
            if (!inputs.get(i).test(recipeInput.getItem(i))) {
                return false;
            }
        }
        // SizedFluidIngredient.test requires both a matching fluid and an amount of at least the
        // ingredient's size.
        return fluid.test(recipeInput.fluid());
    }

    @Override
    public ItemStack assemble(StoneBasinRecipeInput input, HolderLookup.Provider registries) {
        // The copy lets callers change the crafted result without altering the stored output.
        // getResultItem returns the stored stack itself, so its callers must not mutate it.
        return output.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // The basin has no crafting grid, so every size is accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return MILFRecipeSerializers.STONE_BASIN;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.STONE_BASIN;
    }

    public static class Serializer implements RecipeSerializer<StoneBasinRecipe> {
        /**
         * The data keys are inputs, fluid, output and an optional stirs. A recipe without stirs
         * gets 4.
         */
        private static final MapCodec<StoneBasinRecipe> CODEC = RecordCodecBuilder.mapCodec(recipeInstance -> recipeInstance
                .group(
                        Ingredient.LIST_CODEC.fieldOf("inputs").forGetter(StoneBasinRecipe::inputs),
                        SizedFluidIngredient.FLAT_CODEC.fieldOf("fluid").forGetter(StoneBasinRecipe::fluid),
                        ItemStack.CODEC.fieldOf("output").forGetter(StoneBasinRecipe::output),
                        Codec.INT.optionalFieldOf("stirs", 4).forGetter(StoneBasinRecipe::stirs)
                )
                .apply(recipeInstance, StoneBasinRecipe::new));

        /**
         * Unlike the data codec, the network form always sends stirs, encoded as a VarInt after
         * the output stack.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, StoneBasinRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()),
                StoneBasinRecipe::inputs,
                SizedFluidIngredient.STREAM_CODEC,
                StoneBasinRecipe::fluid,
                ItemStack.STREAM_CODEC,
                StoneBasinRecipe::output,
                ByteBufCodecs.VAR_INT,
                StoneBasinRecipe::stirs,
                StoneBasinRecipe::new
        );

        @Override
        public MapCodec<StoneBasinRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, StoneBasinRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
