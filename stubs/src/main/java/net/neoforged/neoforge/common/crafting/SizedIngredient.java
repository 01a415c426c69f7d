// Stand-in for NeoForge's SizedIngredient: an item ingredient plus a required count.
package net.neoforged.neoforge.common.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record SizedIngredient(Ingredient ingredient, int count) {
    /** The ingredient's own fields plus "count" (default 1), e.g. {"item": "minecraft:stone", "count": 2}. */
    public static final Codec<SizedIngredient> FLAT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Ingredient.MAP_CODEC_NONEMPTY.forGetter(SizedIngredient::ingredient),
            Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("count", 1).forGetter(SizedIngredient::count)
    ).apply(i, SizedIngredient::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, SizedIngredient> STREAM_CODEC = StreamCodec.of(
            (buf, sized) -> {
                Ingredient.CONTENTS_STREAM_CODEC.encode(buf, sized.ingredient());
                ByteBufCodecs.VAR_INT.encode(buf, sized.count());
            },
            buf -> new SizedIngredient(Ingredient.CONTENTS_STREAM_CODEC.decode(buf), ByteBufCodecs.VAR_INT.decode(buf)));

    public SizedIngredient {
        if (count <= 0) throw new IllegalArgumentException("Size must be positive");
    }

    /** The stack must match the ingredient and hold at least count items. */
    public boolean test(ItemStack stack) { return ingredient.test(stack) && stack.getCount() >= count; }

    /** The ingredient's matching stacks, each with count items. */
    public ItemStack[] getItems() { return Arrays.stream(ingredient.getItems()).map(stack -> stack.copyWithCount(count)).toArray(ItemStack[]::new); }
}
