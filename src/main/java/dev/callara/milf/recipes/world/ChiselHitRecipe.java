/*
 * Defines a recipe keyed on a sized item ingredient that yields an output item and, optionally, a
 * block. matches tests the stack carried by a SingleRecipeInput, and assemble returns a copy of
 * the output. The nested serializer builds recipes from data with a map codec and syncs them with
 * a stream codec whose writer and reader keep the same field order.
 */
package dev.callara.milf.recipes.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.recipes.SingleRecipeInput;
import dev.callara.milf.registries.MILFRecipeSerializers;
import dev.callara.milf.registries.MILFRecipeTypes;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.crafting.SizedIngredient;

public record ChiselHitRecipe(SizedIngredient input, ItemStack output, ItemStack outputBlock) implements Recipe<SingleRecipeInput> {
    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // input() calls the record accessor, not the parameter of the same name; the sized
        // ingredient also demands at least its count in the stack.
        return input().test(input.input());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        // Copied so changes to the crafted stack never reach the stored output returned by
        // getResultItem.
        return output().copy();
    }

    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return output();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return MILFRecipeSerializers.CHISEL_HIT;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.CHISEL_HIT;
    }

    public static class Serializer implements RecipeSerializer<ChiselHitRecipe> {
        /**
         * A missing output_block key defaults to the empty stack.
         */
        private static final MapCodec<ChiselHitRecipe> CODEC = RecordCodecBuilder.mapCodec(chiselHitRecipeInstance -> chiselHitRecipeInstance.group(
                SizedIngredient.FLAT_CODEC.fieldOf("input").forGetter(ChiselHitRecipe::input),
                ItemStack.CODEC.fieldOf("output").forGetter(ChiselHitRecipe::output),
                ItemStack.CODEC.optionalFieldOf("output_block", ItemStack.EMPTY).forGetter(ChiselHitRecipe::outputBlock)
        ).apply(chiselHitRecipeInstance, ChiselHitRecipe::new));
        private static final StreamCodec<RegistryFriendlyByteBuf, ChiselHitRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, recipe) -> {
                    SizedIngredient.STREAM_CODEC.encode(buf, recipe.input);
                    ItemStack.STREAM_CODEC.encode(buf, recipe.output);
                    // The optional codec lets an empty outputBlock travel, while output goes
                    // through the plain codec, which does not accept an empty stack.
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, recipe.outputBlock);
                },
                buf -> new ChiselHitRecipe(
                        SizedIngredient.STREAM_CODEC.decode(buf),
                        ItemStack.STREAM_CODEC.decode(buf),
                        ItemStack.OPTIONAL_STREAM_CODEC.decode(buf)
                )
        );

        @Override
        public MapCodec<ChiselHitRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ChiselHitRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
