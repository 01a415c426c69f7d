/*
 * Counts ticks while firePitTick is called, looks the recipe up on each call, and on reaching
 * PitFiringRecipe.TIME hands the result's block item to the subclass, which decides what to do
 * with it. The count is saved, so firing resumes after a reload.
 */
package dev.callara.milf.blocks;

import dev.callara.milf.blocks.fire_pit.FirePitProcessable;
import dev.callara.milf.recipes.SingleRecipeInput;
import dev.callara.milf.recipes.fire_pit.PitFiringRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An unfired clay block that a lit fire pit below fires into the block of its own item's
 * pit-firing recipe after PitFiringRecipe.TIME ticks. A block without a recipe stays as it is.
 */
public abstract class UnfiredBlockEntity extends BlockEntity implements FirePitProcessable, ProgressProvider {
    private int firingTicks = 0;

    public UnfiredBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.UNFIRED_BLOCK.get(), pos, blockState);
    }

    protected abstract void handleRecipeOutput(BlockItem blockItem);

    private Optional<RecipeHolder<PitFiringRecipe>> getRecipe() {
        // The input is a fresh stack of this block's own item, so the recipe is matched against
        // the block itself.
        return RecipeUtil.getValidRecipe(level, MILFRecipeTypes.PIT_FIRING, new SingleRecipeInput(new ItemStack(getBlockState().getBlock())));
    }

    @Override
    public void firePitTick() {
        Optional<RecipeHolder<PitFiringRecipe>> recipe = getRecipe();
        // With no recipe the count is left alone; otherwise it is raised first, so firing ends on
        // the call that reaches TIME, e.g. the third call if TIME were 3.
        if (recipe.isEmpty() || ++firingTicks < PitFiringRecipe.TIME) {
            return;
        }
        firingTicks = 0;
        // A result that is not a block item is ignored, though the count has already restarted.
        if (recipe.get().value().getResultItem(level.registryAccess()).getItem() instanceof BlockItem blockItem) {
            handleRecipeOutput(blockItem);
        }
    }

    @Override
    public float getCurrentProgress() {
        // At 50 of 100 ticks this gives 0.5; a block with no recipe reports 0.
        return getRecipe().map(recipe -> firingTicks / (float) PitFiringRecipe.TIME).orElse(0f);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("firingTicks", firingTicks);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getInt yields 0 for a missing key, so a tag without the count starts firing from
        // scratch.
        firingTicks = tag.getInt("firingTicks");
    }
}
