// Stand-in for NeoForge's SimpleFluidContent: an unchangeable fluid stack, held as an item data component.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.material.Fluid;

public final class SimpleFluidContent {
    public static final SimpleFluidContent EMPTY = new SimpleFluidContent(FluidStack.EMPTY);
    public static final Codec<SimpleFluidContent> CODEC = FluidStack.OPTIONAL_CODEC.xmap(SimpleFluidContent::copyOf, SimpleFluidContent::copy);
    public static final StreamCodec<RegistryFriendlyByteBuf, SimpleFluidContent> STREAM_CODEC = StreamCodec.of(
            (buf, content) -> FluidStack.OPTIONAL_STREAM_CODEC.encode(buf, content.fluid),
            buf -> copyOf(FluidStack.OPTIONAL_STREAM_CODEC.decode(buf)));

    private final FluidStack fluid;

    private SimpleFluidContent(FluidStack fluid) { this.fluid = fluid; }

    public static SimpleFluidContent copyOf(FluidStack fluid) { return fluid.isEmpty() ? EMPTY : new SimpleFluidContent(fluid.copy()); }

    public FluidStack copy() { return fluid.copy(); }
    public boolean isEmpty() { return fluid.isEmpty(); }
    public Fluid getFluid() { return fluid.getFluid(); }
    public int getAmount() { return fluid.getAmount(); }

    @Override public boolean equals(Object o) { return o instanceof SimpleFluidContent other && FluidStack.matches(fluid, other.fluid); }
    @Override public int hashCode() { return 31 * FluidStack.hashFluidAndComponents(fluid) + fluid.getAmount(); }
    @Override public String toString() { return "SimpleFluidContent{" + fluid + "}"; }
}
