// Stand-in for the item variant of the fabric transfer API that Modern Industrialization ships: an item with its
// components, without a count; the blank variant stands for no item.
package aztech.modern_industrialization.thirdparty.fabrictransfer.api.item;

import net.minecraft.world.item.ItemStack;

public final class ItemVariant {
    private static final ItemVariant BLANK = new ItemVariant(ItemStack.EMPTY);
    private final ItemStack stack;

    private ItemVariant(ItemStack stack) { this.stack = stack; }

    public static ItemVariant of(ItemStack stack) { return stack.isEmpty() ? BLANK : new ItemVariant(stack.copyWithCount(1)); }

    @Override public boolean equals(Object o) { return o instanceof ItemVariant other && ItemStack.isSameItemSameComponents(stack, other.stack); }
    @Override public int hashCode() { return stack.isEmpty() ? 0 : stack.getItem().hashCode(); }
}
