/*
 * Holds up to four single-item clay pieces from the FIRE_PIT_PLATE_CAN_HOLD tag, each with its own
 * tick counter in firingTicks. The entity never ticks itself: FirePitBlockEntity.serverTick calls
 * firePitTick once per tick while the pit below is lit, if this block carries the
 * FIRE_PIT_CAN_PROCESS tag. Each call advances every slot that has a pit-firing recipe and swaps
 * in the recipe output once PitFiringRecipe.TIME is reached. Any change to a slot restarts that
 * slot's counter. Counters are saved with the inventory, and progress per slot is exposed for
 * display.
 */
package dev.callara.milf.blocks.clay_molds.small.fire_pit;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.MultislotProgressProvider;
import dev.callara.milf.blocks.fire_pit.FirePitProcessable;
import dev.callara.milf.recipes.SingleRecipeInput;
import dev.callara.milf.recipes.fire_pit.PitFiringRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Four pieces stacked on the plate, each fired on its own per its pit-firing recipe.
 */
public class FirePitPlateBlockEntity extends ItemHandlerBlockEntity implements FirePitProcessable, MultislotProgressProvider {
    private static final int SLOTS = 4;
    /**
     * Not final, because loadAdditional replaces the whole array with the saved one.
     */
    private int[] firingTicks = new int[SLOTS];

    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(SLOTS) {
        @Override
        public int getSlotLimit(int slot) {
            // One item per slot, so each piece fires on its own counter and insertAnywhere spreads
            // a stack over the slots.
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.is(MILFItemTags.FIRE_PIT_PLATE_CAN_HOLD);
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            // isItemValid ignores its slot, so checking slot 0 applies the same tag test that
            // every slot uses.
            return isItemValid(0, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // A newly inserted, removed or swapped-in item starts from zero instead of inheriting
            // the previous item's progress.
            firingTicks[slot] = 0;
            setChanged();
        }
    };

    public FirePitPlateBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.FIRE_PIT_PLATE.get(), pos, blockState);
    }

    /**
     * Puts the stack into the first slots that take it and returns what is left.
     */
    public ItemStack insertAnywhere(ItemStack stack) {
        // Stops early once the stack is used up. With a limit of one per slot, a stack of 3
        // offered to a plate whose slots 0 and 2 are full puts one piece into slot 1 and one into
        // slot 3, and returns a stack of 1.
        for (int slot = 0; slot < SLOTS && !stack.isEmpty(); slot++) {
            stack = itemHandler.insertItem(slot, stack, false);
        }
        return stack;
    }

    private Optional<RecipeHolder<PitFiringRecipe>> getRecipe(int slot) {
        return RecipeUtil.getValidRecipe(level, MILFRecipeTypes.PIT_FIRING, new SingleRecipeInput(itemHandler.getStackInSlot(slot)));
    }

    @Override
    public void firePitTick() {
        for (int slot = 0; slot < SLOTS; slot++) {
            Optional<RecipeHolder<PitFiringRecipe>> recipe = getRecipe(slot);
            // The counter only advances while the slot holds something with a recipe: because of
            // the && short-circuit, empty slots and items without a recipe keep their count
            // unchanged.
            if (recipe.isPresent() && ++firingTicks[slot] >= PitFiringRecipe.TIME) {
                // The output is built from the current stack. Replacing the stack goes through the
                // handler, whose onContentsChanged clears this slot's counter.
                itemHandler.setStackInSlot(slot, recipe.get().value().assemble(new SingleRecipeInput(itemHandler.getStackInSlot(slot)), level.registryAccess()));
            }
        }
    }

    @Override
    public float getCurrentProgress(int slot) {
        // A slot holding a recipe item reports firingTicks divided by TIME, so a count at half of
        // TIME gives 0.5. Any other slot reports 0.
        return getRecipe(slot).map(recipe -> firingTicks[slot] / (float) PitFiringRecipe.TIME).orElse(0f);
    }

    @Override
    public float getProgressSlots() {
        return SLOTS;
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putIntArray("firingTicks", firingTicks);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads back as an empty array, and any saved array whose length is not
        // exactly four is ignored. In both cases the zeroed counters are kept.
        if (tag.getIntArray("firingTicks").length == SLOTS) {
            firingTicks = tag.getIntArray("firingTicks");
        }
    }
}
