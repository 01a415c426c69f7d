/*
 * Server-side state of the roasting contraption: three slots of one item each, each with its own
 * counter in cookTicks. While the fire pit directly below is lit, serverTick hands each slot and
 * its counter to FirePitBlockEntity.cook and stores the counter it returns. Changing a slot's
 * contents resets that slot's counter. Counters are saved as an int array and reloaded only when
 * the stored array has exactly three entries.
 */
package dev.callara.milf.blocks.roasting_contraption;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.fire_pit.FirePitBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Three single-item places on the spit, each cooked on its own by the fire-pit cooking recipes
 * while the fire pit below is lit.
 */
public class RoastingContraptionBlockEntity extends ItemHandlerBlockEntity {
    private static final int SLOTS = 3;
    /**
     * Entry i is the cooking progress of slot i; its length must stay SLOTS.
     */
    private int[] cookTicks = new int[SLOTS];

    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(SLOTS) {
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            // Any non-empty stack passes the input test; no recipe check is made here.
            return !stack.isEmpty();
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Only the changed slot's counter is reset; the other two keep cooking.
            cookTicks[slot] = 0;
            setChanged();
        }
    };

    public RoastingContraptionBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.ROASTING_CONTRAPTION.get(), pos, blockState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, RoastingContraptionBlockEntity be) {
        // An absent or unlit pit returns early, so every counter keeps its value.
        if (!(level.getBlockEntity(pos.below()) instanceof FirePitBlockEntity firePit) || !firePit.isLit()) {
            return;
        }
        for (int slot = 0; slot < SLOTS; slot++) {
            be.cookTicks[slot] = FirePitBlockEntity.cook(level, be.itemHandler, slot, be.cookTicks[slot]);
        }
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putIntArray("cookTicks", cookTicks);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing tag reads as an empty array, and any length other than SLOTS leaves the zeroed
        // array in place.
        if (tag.getIntArray("cookTicks").length == SLOTS) {
            cookTicks = tag.getIntArray("cookTicks");
        }
    }
}
