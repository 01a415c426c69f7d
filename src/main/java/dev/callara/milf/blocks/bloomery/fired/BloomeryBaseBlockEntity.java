/*
 * Holds an ore slot and a coal slot. While a lit fire pit sits directly below, it counts ticks
 * toward the matching bloomery recipe's time. When the count is reached it removes the ore and one
 * coal and pops the output from the top face. Progress is kept in bloomTicks and bloomTime, is
 * saved with the block and feeds getCurrentProgress. Any change to the slots restarts the count,
 * so topping up mid-bloom loses the progress made so far.
 */
package dev.callara.milf.blocks.bloomery.fired;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.ProgressProvider;
import dev.callara.milf.blocks.fire_pit.FirePitBlockEntity;
import dev.callara.milf.recipes.bloomery.BloomeryRecipe;
import dev.callara.milf.recipes.bloomery.BloomeryRecipeInput;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slot 0 takes the ore of a bloomery recipe, slot 1 a bloomery coal. Heated by the lit fire pit
 * below, it burns one coal per bloom and pops the recipe's output out of its top.
 */
public class BloomeryBaseBlockEntity extends ItemHandlerBlockEntity implements ProgressProvider {
    /**
     * Counts ticks spent on the current bloom. It is cleared whenever the slots change or no
     * recipe fits.
     */
    private int bloomTicks = 0;
    /**
     * Holds the time of the recipe being worked and is refreshed on each heated tick. A value of 0
     * means nothing is being made, which getCurrentProgress reads as no progress.
     */
    private int bloomTime = 0;

    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(2) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == 1) return stack.is(MILFItemTags.BLOOMERY_COALS);
            // Slot 0 accepts anything that some bloomery recipe's ingredient accepts, whatever
            // coal is present.
            return RecipeUtil.getAllRecipes(level, MILFRecipeTypes.BLOOMERY).anyMatch(recipe -> recipe.value().input().ingredient().test(stack));
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            // True when the stack fits either slot.
            return isItemValid(0, stack) || isItemValid(1, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Resetting here means that inserting more ore or pulling coal mid-bloom starts the
            // bloom over.
            bloomTicks = 0;
            setChanged();
        }
    };

    public BloomeryBaseBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.BLOOMERY_BASE.get(), pos, blockState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BloomeryBaseBlockEntity bloomery) {
        // Without a lit fire pit block entity directly below, the tick does nothing and the count
        // stays where it is rather than resetting.
        if (level.getBlockEntity(pos.below()) instanceof FirePitBlockEntity pit && pit.isLit()) {
            bloomery.heat();
        }
    }

    private void heat() {
        BloomeryRecipeInput input = new BloomeryRecipeInput(itemHandler.getStackInSlot(0), itemHandler.getStackInSlot(1));
        Optional<RecipeHolder<BloomeryRecipe>> recipe = RecipeUtil.getValidRecipe(level, MILFRecipeTypes.BLOOMERY, input);
        // A bloom needs both a matching recipe and a coal-tagged stack in slot 1. If either is
        // missing, progress and the recorded time drop to zero.
        if (recipe.isEmpty() || !input.input2().is(MILFItemTags.BLOOMERY_COALS)) {
            bloomTicks = 0;
            bloomTime = 0;
            return;
        }
        // The time is read again on every tick, so the target always follows the recipe that
        // currently matches.
        bloomTime = recipe.get().value().time();
        // With a recipe time of 200, the bloom finishes on the 200th heated tick, when bloomTicks
        // reaches 200.
        if (++bloomTicks >= bloomTime) {
            // The output is assembled before extraction, while the input still reflects the slots'
            // contents.
            ItemStack output = recipe.get().value().assemble(input, level.registryAccess());
            // Each bloom takes the recipe's ore count from slot 0 and exactly one coal from slot
            // 1.
            itemHandler.extractItem(0, recipe.get().value().input().count(), false);
            itemHandler.extractItem(1, 1, false);
            // The output is dropped into the world above the block rather than stored in a slot.
            Block.popResourceFromFace(level, worldPosition, Direction.UP, output);
        }
        setChanged();
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public Direction getOutputDirection() {
        return Direction.UP;
    }

    @Override
    public float getCurrentProgress() {
        // For example, 50 of 200 ticks gives 0.25. The zero check returns 0 while idle instead of
        // dividing by zero.
        return bloomTime == 0 ? 0 : bloomTicks / (float) bloomTime;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("bloomTicks", bloomTicks);
        tag.putInt("bloomTime", bloomTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as 0, which is the idle state.
        bloomTicks = tag.getInt("bloomTicks");
        bloomTime = tag.getInt("bloomTime");
    }
}
