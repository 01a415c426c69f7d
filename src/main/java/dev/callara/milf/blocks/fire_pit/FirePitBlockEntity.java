/*
 * Block entity of the fire pit. It keeps logs and one cooking item in a two-slot handler, and each
 * change to the handler rewrites the LOGS and LIT block-state properties. Each server tick while
 * lit, it cooks slot 1, gives one firePitTick to a processable entity directly above, and counts
 * toward burning one log. Lighting lives in the block state: ignite sets LIT, and
 * onContentsChanged can only clear it. cook and cookingRecipe are static so that other holders can
 * reuse the cooking step. Tick counters are saved with the inventory.
 */
package dev.callara.milf.blocks.fire_pit;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.FlammableBlockEntity;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.ProgressProvider;
import dev.callara.milf.recipes.SingleRecipeInput;
import dev.callara.milf.recipes.fire_pit.FirePitCookingRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlockTags;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Slot 0 holds the logs (mirrored into LOGS), slot 1 the item being cooked. While lit, one log
 * burns away every BURN_TICKS_PER_LOG ticks and the pit goes out with the last one.
 */
public class FirePitBlockEntity extends ItemHandlerBlockEntity implements FlammableBlockEntity, ProgressProvider {
    /**
     * At 20 ticks a second, 600 ticks is 30 seconds per log, so a full pit of 4 logs burns 2400
     * ticks.
     */
    private static final int BURN_TICKS_PER_LOG = 600;
    private static final int LOG_SLOT = 0;
    private static final int COOK_SLOT = 1;
    /**
     * Not reset on insert, so a log added mid-burn does not restart the current log's count.
     */
    private int burnTicks = 0;
    private int cookTicks = 0;

    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(2) {
        @Override
        public int getSlotLimit(int slot) {
            // Up to 4 logs, a count that LOGS mirrors in the block state. Only one item cooks at a
            // time.
            return slot == LOG_SLOT ? 4 : 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // The cook slot only takes items that already have a cooking recipe, so cook normally
            // finds one.
            return slot == LOG_SLOT ? stack.is(ItemTags.LOGS_THAT_BURN) : cookingRecipe(level, stack).isPresent();
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            // An item is accepted if either slot would take it.
            return isItemValid(LOG_SLOT, stack) || isItemValid(COOK_SLOT, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Nothing is synced while the level is not set yet, as during loading.
            if (level == null) {
                return;
            }
            // A new or removed cooking item starts from zero. Log changes leave cookTicks alone.
            if (slot == COOK_SLOT) {
                cookTicks = 0;
            }
            int logs = getStackInSlot(LOG_SLOT).getCount();
            BlockState state = getBlockState();
            // The pit goes out with its last log. A pit being broken (its state already gone from
            // the level) is left alone.
            BlockState newState = state.setValue(FirePitBlock.LOGS, logs).setValue(BlockStateProperties.LIT, logs > 0 && isLit());
            // The identity check works because block states are shared instances. Skipping
            // identical states avoids a needless update.
            if (!level.isClientSide() && newState != state && level.getBlockState(worldPosition) == state) {
                level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
            }
            // Marks the entity dirty even when the state was left unchanged.
            setChanged();
        }
    };

    public FirePitBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.FIRE_PIT.get(), pos, blockState);
    }

    static Optional<RecipeHolder<FirePitCookingRecipe>> cookingRecipe(Level level, ItemStack stack) {
        return RecipeUtil.getValidRecipe(level, MILFRecipeTypes.FIRE_PIT_COOKING, new SingleRecipeInput(stack));
    }

    /**
     * One cooking tick of a slot: returns the new tick count, and swaps the item for the recipe's
     * output once the recipe's time is reached. An item without a recipe counts nothing.
     */
    public static int cook(Level level, ItemStackHandler handler, int slot, int ticks) {
        // Worked case with a recipe time of 200: a call with ticks 198 returns 199, and the next
        // call reaches 200, swaps in the output and returns 0.
        ItemStack stack = handler.getStackInSlot(slot);
        Optional<RecipeHolder<FirePitCookingRecipe>> recipe = cookingRecipe(level, stack);
        if (recipe.isEmpty()) {
            // A missing recipe returns 0, so the caller's counter drops back to zero, for example
            // once a cooked output with no further recipe sits in the slot.
            return 0;
        }
        if (++ticks < recipe.get().value().time()) {
            return ticks;
        }
        handler.setStackInSlot(slot, recipe.get().value().assemble(new SingleRecipeInput(stack), level.registryAccess()));
        return 0;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, FirePitBlockEntity be) {
        if (!be.isLit()) {
            // An unlit pit neither cooks, nor fires the block above, nor burns logs.
            return;
        }
        be.cookTicks = cook(level, be.itemHandler, COOK_SLOT, be.cookTicks);
        BlockPos above = pos.above();
        // Both checks are needed: the block above must carry the tag, and its entity must
        // implement FirePitProcessable.
        if (level.getBlockState(above).is(MILFBlockTags.FIRE_PIT_CAN_PROCESS) && level.getBlockEntity(above) instanceof FirePitProcessable processable) {
            processable.firePitTick();
        }
        // The log is removed through the handler, so onContentsChanged lowers LOGS, and it clears
        // LIT when the last one goes. On that final tick, cooking and the block above have already
        // had their tick.
        if (++be.burnTicks >= BURN_TICKS_PER_LOG) {
            be.burnTicks = 0;
            be.itemHandler.extractItem(LOG_SLOT, 1, false);
        }
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * Only the cooked item comes back out by hand; logs stay in until they burn (or the pit breaks).
     */
    @Override
    public boolean canExtract() {
        return !itemHandler.getStackInSlot(COOK_SLOT).isEmpty();
    }

    @Override
    public boolean canBeIgnited() {
        // Reads the LOGS property rather than the slot. The two are kept equal by
        // onContentsChanged.
        return getBlockState().getValue(FirePitBlock.LOGS) > 0;
    }

    @Override
    public boolean isLit() {
        return getBlockState().getValue(BlockStateProperties.LIT);
    }

    @Override
    public void ignite() {
        if (level != null) {
            // Only LIT changes. LOGS is left as it is.
            level.setBlock(worldPosition, getBlockState().setValue(BlockStateProperties.LIT, true), Block.UPDATE_ALL);
        }
    }

    @Override
    public float getCurrentProgress() {
        // Progress is cookTicks divided by the recipe time, so 50 ticks into a 200-tick recipe
        // gives 0.25. With no recipe, it is 0.
        return cookingRecipe(level, itemHandler.getStackInSlot(COOK_SLOT))
                .map(recipe -> cookTicks / (float) recipe.value().time())
                .orElse(0f);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("burnTicks", burnTicks);
        tag.putInt("cookTicks", cookTicks);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read back as 0, so a pit saved without counters starts fresh.
        burnTicks = tag.getInt("burnTicks");
        cookTicks = tag.getInt("cookTicks");
    }
}
