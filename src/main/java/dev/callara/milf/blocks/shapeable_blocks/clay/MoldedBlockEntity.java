/*
 * Shapeable block entity for molded clay blocks; its only addition is choosing the pottery recipe
 * type, so updateOutput matches only pottery recipes.
 */
package dev.callara.milf.blocks.shapeable_blocks.clay;

import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlockEntity;
import dev.callara.milf.recipes.shaping.PotteryRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFRecipeTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

public class MoldedBlockEntity extends AbstractShapeableBlockEntity {
    public MoldedBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.MOLDED_BLOCK.get(), pos, blockState);
    }

    @Override
    protected RecipeType<PotteryRecipe> getRecipeType() {
        // The recipe type decides which shaping recipes can turn this block into another.
        return MILFRecipeTypes.POTTERY;
    }
}
