// Stand-in for EMI's EmiIngredient: what a slot accepts, one or more stacks with an amount.
package dev.emi.emi.api.stack;

import dev.emi.emi.api.render.EmiRenderable;
import java.util.Arrays;
import java.util.List;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public interface EmiIngredient extends EmiRenderable {
    List<EmiStack> getEmiStacks();

    long getAmount();

    EmiIngredient setAmount(long amount);

    static EmiIngredient of(Ingredient ingredient) { return of(Arrays.stream(ingredient.getItems()).map(EmiStack::of).toList()); }

    static EmiIngredient of(TagKey<Item> tag) { return of(Ingredient.of(tag)); }

    /** Nothing gives the empty stack, one ingredient stays itself, more are one ingredient shown in turn. */
    static EmiIngredient of(List<? extends EmiIngredient> list) {
        if (list.isEmpty()) return EmiStack.EMPTY;
        if (list.size() == 1) return list.getFirst();
        return new ListEmiIngredient(list.stream().flatMap(i -> i.getEmiStacks().stream()).toList(), list.getFirst().getAmount());
    }

    final class ListEmiIngredient implements EmiIngredient {
        private final List<EmiStack> stacks;
        private long amount;

        ListEmiIngredient(List<EmiStack> stacks, long amount) {
            this.stacks = stacks;
            this.amount = amount;
        }

        @Override public List<EmiStack> getEmiStacks() { return stacks; }
        @Override public long getAmount() { return amount; }
        @Override public EmiIngredient setAmount(long amount) {
            this.amount = amount;
            return this;
        }
    }
}
