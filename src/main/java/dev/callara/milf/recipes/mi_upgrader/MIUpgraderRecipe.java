/*
 * Defines a recipe that upgrades a block item into another and lists the extra materials the
 * upgrade calls for. matches decides on the input block ingredient alone, and assemble returns a
 * copy of the output block. The nested serializer loads recipes from data through a map codec and
 * sends them to clients through a hand-written stream codec whose writer and reader handle the
 * three fields in the same order.
 */
package dev.callara.milf.recipes.mi_upgrader;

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
import net.neoforged.neoforge.common.crafting.SizedIngredient;

public record MIUpgraderRecipe(Ingredient inputBlock, ItemStack outputBlock, List<SizedIngredient> upgradeMaterials) implements Recipe<MIUpgraderRecipeInput> {

    @Override
    public boolean matches(MIUpgraderRecipeInput miUpgraderRecipeInput, Level level) {
        // A stack the input block ingredient does not accept fails the match; any other stack
        // passes.
        if (!inputBlock().test(miUpgraderRecipeInput.inputBlock())) {
            return false;
        }
        return true;
    }

    @Override
    public ItemStack assemble(MIUpgraderRecipeInput miUpgraderRecipeInput, HolderLookup.Provider provider) {
        // The copy keeps callers from changing the recipe's stored output block, which
        // getResultItem hands out uncopied.
        return outputBlock.copy();
    }

    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return this.outputBlock;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return MILFRecipeSerializers.MI_UPGRADER;
    }

    @Override
    public RecipeType<?> getType() {
        return MILFRecipeTypes.MI_UPGRADER;
    }

    public static class Serializer implements RecipeSerializer<MIUpgraderRecipe> {
        /**
         * upgrade_materials is a required list of sized ingredients in their flat form, and the
         * list codec accepts an empty list; input_block must be a non-empty ingredient.
         */
        private static final MapCodec<MIUpgraderRecipe> CODEC = RecordCodecBuilder.mapCodec(miUpgraderRecipeInstance -> miUpgraderRecipeInstance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("input_block").forGetter(MIUpgraderRecipe::inputBlock),
                ItemStack.CODEC.fieldOf("output_block").forGetter(MIUpgraderRecipe::outputBlock),
                SizedIngredient.FLAT_CODEC.listOf().fieldOf("upgrade_materials").forGetter(MIUpgraderRecipe::upgradeMaterials)
        ).apply(miUpgraderRecipeInstance, MIUpgraderRecipe::new));
        /**
         * Writer and reader must keep the order input block, output block, materials, or every
         * later field would be misread.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, MIUpgraderRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, recipe) -> {
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.inputBlock);
                    ItemStack.STREAM_CODEC.encode(buf, recipe.outputBlock);
                    // The list is prefixed with its length so the reader knows how many sized
                    // ingredients follow.
                    SizedIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()).encode(buf, recipe.upgradeMaterials);
                },
                buf -> new MIUpgraderRecipe(
                        Ingredient.CONTENTS_STREAM_CODEC.decode(buf),
                        ItemStack.STREAM_CODEC.decode(buf),
                        SizedIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()).decode(buf)
                )
        );

        @Override
        public MapCodec<MIUpgraderRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MIUpgraderRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
