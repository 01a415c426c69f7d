/*
 * Color assignment for a set of items, optionally tied to a stage, decoded from data with the same
 * hex-or-decimal color parsing as Deposit.
 */
package dev.callara.milf.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record HighlightColorGroup(
        int color,
        HolderSet<Item> items,
        Optional<String> stage
) {

    /**
     * A missing items key decodes to an empty HolderSet, which requiresItem then reports as
     * needing no item.
     */
    public static final Codec<HighlightColorGroup> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.comapFlatMap(s -> {
                try {
                    return DataResult.success(Integer.decode(s));
                } catch (NumberFormatException e) {
                    return DataResult.error(() -> "Not a color: " + s);
                }
            }, i -> String.format("#%06X", i & 0xFFFFFF)).fieldOf("color").forGetter(HighlightColorGroup::color),
            RegistryCodecs.homogeneousList(Registries.ITEM).optionalFieldOf("items", HolderSet.empty()).forGetter(HighlightColorGroup::items),
            Codec.STRING.optionalFieldOf("stage").forGetter(HighlightColorGroup::stage)
    ).apply(instance, HighlightColorGroup::new));

    public boolean requiresItem() {
        return items.size() > 0;
    }

    /**
     * An empty stack never matches, whatever the set holds; otherwise the match is by membership
     * of the stack's item holder.
     */
    public boolean checkItem(ItemStack stack) {
        return !stack.isEmpty() && items.contains(stack.getItemHolder());
    }
}
