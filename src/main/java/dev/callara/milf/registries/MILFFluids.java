package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.EmptyFluid;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's fluids: one placeholder the data generator names in the fluid-container item models
 * of the molds and the crucible (the fluid drawn comes from the stack at run time).
 */
public class MILFFluids {
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, MILostFavor.MOD_ID);

    public static final DeferredHolder<Fluid, EmptyFluid> DUMMY_FLUID = FLUIDS.register("dummy_fluid", EmptyFluid::new);

    public static void register(IEventBus eventBus) {
        FLUIDS.register(eventBus);
    }
}
