// Stand-in for Minecraft's player Inventory: 36 slots, the selected hotbar slot and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(List.of(ItemStack.EMPTY));
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }
    /**
     * 37 here: no armor slots, unlike the game's 41.
     */
    public int getContainerSize() { return items.size() + offhand.size(); }
    public ItemStack getItem(int slot) { return slot < items.size() ? items.get(slot) : offhand.get(slot - items.size()); }
    public void setItem(int slot, ItemStack stack) { if (slot < items.size()) items.set(slot, stack); else offhand.set(slot - items.size(), stack); }

    public int countItem(Item item) {
        int count = 0;
        for (int i = 0; i < getContainerSize(); i++) if (getItem(i).is(item)) count += getItem(i).getCount();
        return count;
    }

    /** Removes up to max matching items (or counts them when max is 0); returns how many. */
    public int clearOrCountMatchingItems(Predicate<ItemStack> filter, int max, Container craftSlots) {
        // craftSlots is ignored here; the game also searches it and the stack held on the cursor.
        int done = 0;
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (stack.isEmpty() || !filter.test(stack)) continue;
            int take = max < 0 ? stack.getCount() : Math.min(max - done, stack.getCount());
            done += take;
            if (max != 0) stack.shrink(take);
            if (max > 0 && done >= max) break;
        }
        return done;
    }

    /** Puts a stack into the first slot that takes it, merging first; the stack shrinks by what went in. */
    public boolean add(ItemStack stack) {
        // Unlike the game, never tries the selected slot or the offhand first when merging.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 0 && ItemStack.isSameItemSameComponents(slot, stack) && !slot.isEmpty()) {
                    int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    slot.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && slot.isEmpty()) {
                    items.set(i, stack.split(stack.getCount()));
                }
            }
        }
        return stack.isEmpty();
    }
}
