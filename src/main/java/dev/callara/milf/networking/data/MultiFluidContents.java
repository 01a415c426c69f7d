/*
 * Holds an ordered list of fluid stacks, with one codec for saved data and one for network
 * transfer.
 */
package dev.callara.milf.networking.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.fluids.FluidStack;

public record MultiFluidContents(List<FluidStack> fluids) {
    /**
     * Shared empty value whose list is immutable, so nothing can be added to its fluids.
     */
    public static final MultiFluidContents EMPTY = new MultiFluidContents(List.of());

    /**
     * Stores the list under the key fluids, and the optional fluid codec keeps empty stacks in the
     * list.
     */
    public static final Codec<MultiFluidContents> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(FluidStack.OPTIONAL_CODEC.listOf().fieldOf("fluids").forGetter(MultiFluidContents::fluids))
                    .apply(instance, MultiFluidContents::new));

    /**
     * The fluid stack codec needs a registry-aware buffer, so this codec does too; the list is
     * written as a count followed by each stack.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MultiFluidContents> STREAM_CODEC = StreamCodec.composite(FluidStack.OPTIONAL_STREAM_CODEC
                    .apply(ByteBufCodecs.list()), MultiFluidContents::fluids, MultiFluidContents::new);
}
