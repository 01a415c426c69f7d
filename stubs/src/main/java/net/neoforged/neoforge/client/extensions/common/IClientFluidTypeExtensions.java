// Stand-in for NeoForge's IClientFluidTypeExtensions: how a fluid looks (its still texture and tint).
// Extensions are registered per fluid; a fluid without one uses the sprite <namespace>:block/<fluid path>_still, untinted.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
    Map<Fluid, IClientFluidTypeExtensions> REGISTERED = new HashMap<>();

    static IClientFluidTypeExtensions of(Fluid fluid) {
        IClientFluidTypeExtensions extensions = REGISTERED.get(fluid);
        if (extensions != null) return extensions;
        ResourceLocation still = BuiltInRegistries.FLUID.getKey(fluid).withPrefix("block/").withSuffix("_still");
        return () -> still;
    }

    ResourceLocation getStillTexture();

    default int getTintColor() { return 0xFFFFFFFF; }

    default int getTintColor(FluidStack stack) { return getTintColor(); }
}
