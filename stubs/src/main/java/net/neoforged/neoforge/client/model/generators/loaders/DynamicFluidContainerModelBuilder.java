// Stand-in for NeoForge's DynamicFluidContainerModelBuilder: the fields of the neoforge:fluid_container model loader.
package net.neoforged.neoforge.client.model.generators.loaders;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.model.generators.CustomLoaderBuilder;
import net.neoforged.neoforge.client.model.generators.ModelBuilder;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Writes only the fields that were set and never requires a fluid, unlike NeoForge, which fails
 * without one and writes each flag with its default.
 */
public class DynamicFluidContainerModelBuilder<T extends ModelBuilder<T>> extends CustomLoaderBuilder<T> {
    protected DynamicFluidContainerModelBuilder(T parent) { super(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_container"), parent); }

    public static <T extends ModelBuilder<T>> DynamicFluidContainerModelBuilder<T> begin(T parent, ExistingFileHelper existingFileHelper) { return new DynamicFluidContainerModelBuilder<>(parent); }

    public DynamicFluidContainerModelBuilder<T> fluid(Fluid fluid) {
        json.addProperty("fluid", BuiltInRegistries.FLUID.getKey(fluid).toString());
        return this;
    }

    public DynamicFluidContainerModelBuilder<T> coverIsMask(boolean coverIsMask) {
        json.addProperty("cover_is_mask", coverIsMask);
        return this;
    }

    public DynamicFluidContainerModelBuilder<T> applyTint(boolean applyTint) {
        json.addProperty("apply_tint", applyTint);
        return this;
    }

    public DynamicFluidContainerModelBuilder<T> flipGas(boolean flipGas) {
        json.addProperty("flip_gas", flipGas);
        return this;
    }
}
