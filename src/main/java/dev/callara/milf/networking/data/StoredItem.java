/*
 * Wraps one item stack with codecs for saved data and network transfer, and compares wrappers by
 * stack contents rather than by stack identity.
 */
package dev.callara.milf.networking.data;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record StoredItem(ItemStack stack) {
    /**
     * The optional codecs accept empty stacks, so an empty slot survives a round trip.
     */
    public static final Codec<StoredItem> CODEC = ItemStack.OPTIONAL_CODEC.xmap(StoredItem::new, StoredItem::stack);

    public static final StreamCodec<RegistryFriendlyByteBuf, StoredItem> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC, StoredItem::stack,
            StoredItem::new
    );

    /**
     * ItemStack.matches compares item, count and components, so two records that hold separate but
     * equal stacks are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        } else {
            StoredItem storedItem = (StoredItem)obj;
            return ItemStack.matches(this.stack, storedItem.stack);
        }
    }

    /**
     * Hashes what equals compares (item and count), so equal records hash alike.
     */
    @Override
    public int hashCode() {
        return 31 * stack.getItem().hashCode() + stack.getCount();
    }
}
