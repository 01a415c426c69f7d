// Stand-in for NeoForge's SizedFluidIngredient: a fluid ingredient plus a required amount in millibuckets.
package net.neoforged.neoforge.fluids.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.fluids.FluidStack;

public record SizedFluidIngredient(FluidIngredient ingredient, int amount) {
    /** The ingredient's own fields plus "amount" (default 1000), e.g. {"fluid": "minecraft:water", "amount": 250}. */
    public static final Codec<SizedFluidIngredient> FLAT_CODEC = RecordCodecBuilder.create(i -> i.group(
            FluidIngredient.MAP_CODEC_NONEMPTY.forGetter(SizedFluidIngredient::ingredient),
            Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("amount", 1000).forGetter(SizedFluidIngredient::amount)
    ).apply(i, SizedFluidIngredient::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, SizedFluidIngredient> STREAM_CODEC = StreamCodec.of(
            (buf, sized) -> {
                FluidIngredient.STREAM_CODEC.encode(buf, sized.ingredient());
                ByteBufCodecs.VAR_INT.encode(buf, sized.amount());
            },
            buf -> new SizedFluidIngredient(FluidIngredient.STREAM_CODEC.decode(buf), ByteBufCodecs.VAR_INT.decode(buf)));

    public SizedFluidIngredient {
        if (amount <= 0) throw new IllegalArgumentException("Size must be positive");
    }

    /** The stack must match the ingredient and hold at least amount. */
    public boolean test(FluidStack stack) { return ingredient.test(stack) && stack.getAmount() >= amount; }

    /** The ingredient's matching fluids, each as a stack of amount. */
    public FluidStack[] getFluids() { return Arrays.stream(ingredient.getStacks()).map(stack -> stack.copyWithAmount(amount)).toArray(FluidStack[]::new); }
}
