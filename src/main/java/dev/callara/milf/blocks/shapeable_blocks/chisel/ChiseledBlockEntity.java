/*
 * Shapeable block entity for chiseled blocks; its only addition is choosing the chisel recipe
 * type, so updateOutput matches only chisel recipes.
 */
package dev.callara.milf.blocks.shapeable_blocks.chisel;

import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlockEntity;
import dev.callara.milf.recipes.shaping.ChiselRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFRecipeTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

public class ChiseledBlockEntity extends AbstractShapeableBlockEntity {
    public ChiseledBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.CHISELED_BLOCK.get(), pos, blockState);
    }

    @Override
    protected RecipeType<ChiselRecipe> getRecipeType() {
        // The recipe type decides which shaping recipes can turn this block into another.
        return MILFRecipeTypes.CHISEL;
    }
}
