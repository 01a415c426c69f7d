/*
 * Server-side kiln logic. Each tick, serverTick first makes the block's CONTAINS_BLOCK flag match
 * whether a ClayCrucibleBlockEntity sits directly above, then calls heat only while the
 * FirePitBlockEntity directly below is lit. heat passes the tick to the crucible when there is
 * one; otherwise it advances smeltingTicks toward the matched recipe's time and replaces the
 * slot's item with the recipe result once that time is reached. The one-slot handler holds a
 * single item that must have a kiln smelting recipe, and any content change resets progress.
 * getCurrentProgress reports the crucible's progress if present, else the kiln's own fraction.
 */
package dev.callara.milf.blocks.kiln.fired;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.ProgressProvider;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlockEntity;
import dev.callara.milf.blocks.fire_pit.FirePitBlockEntity;
import dev.callara.milf.recipes.SingleRecipeInput;
import dev.callara.milf.recipes.kiln.KilnSmeltingRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Heated by the lit fire pit below, it passes the heat to a crucible set into its top, else smelts
 * its one item per KilnSmeltingRecipe.
 */
public class KilnBlockEntity extends ItemHandlerBlockEntity implements ProgressProvider {
    /**
     * Heated ticks the current item has had; set to 0 when slot contents change or no recipe
     * matches.
     */
    private int smeltingTicks = 0;
    /**
     * Recipe time, copied on each heated tick; 0 stands for no recipe, which getCurrentProgress
     * reads as no progress.
     */
    private int smeltingTime = 0;

    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(1) {
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Insertion is allowed only for items that match a kiln smelting recipe in the kiln's
            // level.
            return getRecipe(stack).isPresent();
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            return isItemValid(0, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Any change, including the smelting result written back by heat, restarts the count
            // at 0.
            smeltingTicks = 0;
            setChanged();
        }
    };

    public KilnBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.KILN.get(), pos, blockState);
    }

    private Optional<RecipeHolder<KilnSmeltingRecipe>> getRecipe(ItemStack stack) {
        // Looks up a kiln smelting recipe for the single stack in the current level; used both to
        // validate input and to smelt.
        return RecipeUtil.getValidRecipe(level, MILFRecipeTypes.KILN_SMELTING, new SingleRecipeInput(stack));
    }

    /**
     * Keeps CONTAINS_BLOCK in step with the crucible sitting on the kiln, and works while the fire
     * pit right below is lit.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, KilnBlockEntity kiln) {
        boolean containsCrucible = kiln.getCrucible() != null;
        if (state.getValue(KilnBlock.CONTAINS_BLOCK) != containsCrucible) {
            // The state is written only when the flag differs, so the block is not replaced on
            // every tick.
            level.setBlockAndUpdate(pos, state.setValue(KilnBlock.CONTAINS_BLOCK, containsCrucible));
        }
        // With no pit below, or an unlit one, heat is not called and both counters keep their
        // values, neither advancing nor resetting.
        if (level.getBlockEntity(pos.below()) instanceof FirePitBlockEntity pit && pit.isLit()) {
            kiln.heat();
        }
    }

    private ClayCrucibleBlockEntity getCrucible() {
        return level.getBlockEntity(worldPosition.above()) instanceof ClayCrucibleBlockEntity crucible ? crucible : null;
    }

    private void heat() {
        ClayCrucibleBlockEntity crucible = getCrucible();
        if (crucible != null) {
            // With a crucible on top the kiln's own item does not smelt and its counters stay as
            // they were.
            crucible.kilnTick();
            return;
        }
        Optional<RecipeHolder<KilnSmeltingRecipe>> recipe = getRecipe(itemHandler.getStackInSlot(0));
        if (recipe.isEmpty()) {
            smeltingTicks = 0;
            smeltingTime = 0;
            return;
        }
        smeltingTime = recipe.get().value().time();
        // Example: a recipe time of 200 reaches 200 on the 200th heated tick; the slot then
        // receives the result, whose onContentsChanged sets smeltingTicks back to 0.
        if (++smeltingTicks >= smeltingTime) {
            itemHandler.setStackInSlot(0, recipe.get().value().assemble(new SingleRecipeInput(itemHandler.getStackInSlot(0)), level.registryAccess()));
        }
        setChanged();
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public float getCurrentProgress() {
        ClayCrucibleBlockEntity crucible = getCrucible();
        if (crucible != null) return crucible.getCurrentProgress();
        // Example: 50 of 200 ticks gives 0.25; a zero time returns 0 rather than dividing by zero.
        return smeltingTime == 0 ? 0 : smeltingTicks / (float) smeltingTime;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("smeltingTicks", smeltingTicks);
        tag.putInt("smeltingTime", smeltingTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        smeltingTicks = tag.getInt("smeltingTicks");
        smeltingTime = tag.getInt("smeltingTime");
    }
}
