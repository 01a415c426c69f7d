package dev.callara.milf.blocks;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The inventory of an item handling block entity. testInput tells whether a held stack is meant
 * for this inventory at all; isItemValid and the slot limits then decide where it may go.
 */
public abstract class AbstractBEItemHandler extends ItemStackHandler {
    public AbstractBEItemHandler(int size) {
        super(size);
    }

    protected abstract boolean testInput(ItemStack stack);
}
