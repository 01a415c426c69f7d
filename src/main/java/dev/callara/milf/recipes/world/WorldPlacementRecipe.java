/*
 * Defines a recipe that checks a multi-item input against an ordered list of ingredients and
 * yields a fixed item stack. Each ingredient is tested against the item at the same index. The
 * nested serializer reads the recipe from data through a map codec and syncs it over the network
 * through a stream codec. Both codecs rebuild it through the record constructor.
 */
package dev.callara.milf.recipes.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.recipes.MultiRecipeInput;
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

public record WorldPlacementRecipe(
        List<Ingredient> inputs,
        ItemStack output
) implements Recipe<MultiRecipeInput> {

    public boolean matches(MultiRecipeInput recipeInput, Level level) {
        // A shorter input fails here before any indexing. Slots past the ingredient list are
        // ignored: three items against two ingredients checks only slots 0 and 1. An empty
        // ingredient list matches any input.
        if (recipeInput.size() < inputs.size()) return false;
        for (int i = 0; i < inputs.size(); i++) {
            // Matching depends on position, so the same items in another order can fail.
            if (!inputs.get(i).test(recipeInput.getItem(i))) return false;
        }
        return true;
    }

    public ItemStack assemble(MultiRecipeInput input, HolderLookup.Provider registries) {
        // Returns a copy, so changes to the result leave the stored output, which getResultItem
        // returns directly, unchanged.
        return output.copy();
    }

    public boolean canCraftInDimensions(int width, int height) {
        // No grid size limits this recipe.
        return true;
    }

    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return output;
    }

    public RecipeSerializer<?> getSerializer() {
        return MILFRecipeSerializers.WORLD_PLACEMENT;
    }

    public RecipeType<?> getType() {
        return MILFRecipeTypes.WORLD_PLACEMENT;
    }

    public static class Serializer implements RecipeSerializer<WorldPlacementRecipe> {
        /**
         * Reads an "inputs" ingredient list and an "output" stack.
         */
        private static final MapCodec<WorldPlacementRecipe> CODEC = RecordCodecBuilder.mapCodec(recipeInstance -> recipeInstance.group(
                Ingredient.LIST_CODEC.fieldOf("inputs").forGetter(WorldPlacementRecipe::inputs),
                ItemStack.CODEC.fieldOf("output").forGetter(WorldPlacementRecipe::output)
        ).apply(recipeInstance, WorldPlacementRecipe::new));

        /**
         * Writes the ingredient list, then the output stack, and reads them back in that order.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, WorldPlacementRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), WorldPlacementRecipe::inputs,
                ItemStack.STREAM_CODEC, WorldPlacementRecipe::output,
                WorldPlacementRecipe::new
        );

        @Override
        public MapCodec<WorldPlacementRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, WorldPlacementRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
