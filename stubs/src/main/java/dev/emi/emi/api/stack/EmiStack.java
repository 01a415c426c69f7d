// Stand-in for EMI's EmiStack: one item (with its components) or fluid, and an amount.
package dev.emi.emi.api.stack;

import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Items and fluids share this one final class and are told apart only by the key. EMI's EmiStack
 * is abstract, with separate item and fluid subclasses.
 */
public final class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(null, ItemStack.EMPTY, 0);

    private final Object key;
    private final ItemStack itemStack;
    private long amount;

    private EmiStack(Object key, ItemStack itemStack, long amount) {
        this.key = key;
        this.itemStack = itemStack;
        this.amount = amount;
    }

    public static EmiStack of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new EmiStack(stack.getItem(), stack.copy(), stack.getCount()); }

    public static EmiStack of(ItemLike item) { return of(new ItemStack(item)); }

    public static EmiStack of(Fluid fluid) { return fluid == Fluids.EMPTY ? EMPTY : new EmiStack(fluid, ItemStack.EMPTY, 0); }

    /** The item or fluid. */
    public Object getKey() { return key; }

    public ItemStack getItemStack() { return itemStack.copyWithCount((int) amount); }

    public <T> T get(DataComponentType<? extends T> type) { return itemStack.get(type); }

    @Override public List<EmiStack> getEmiStacks() { return List.of(this); }

    @Override public long getAmount() { return amount; }

    @Override public EmiStack setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public EmiStack copy() { return this == EMPTY ? EMPTY : new EmiStack(key, itemStack.copy(), amount); }

    public boolean isEmpty() { return this == EMPTY; }

    /** Same key, and the same as far as the key's default comparison looks (by default the key alone). */
    public boolean isEqual(EmiStack other) {
        return key == other.key && Comparison.DEFAULTS.getOrDefault(key, Comparison.KEY_ONLY).compare(this, other);
    }

    @Override public String toString() { return amount + " " + key; }
}
