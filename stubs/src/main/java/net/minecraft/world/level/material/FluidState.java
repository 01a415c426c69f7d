// Stand-in for Minecraft's FluidState: the fluid present in one block position.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid type;

    public FluidState(Fluid type) { this.type = type; }

    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isSource() { return type == Fluids.WATER || type == Fluids.LAVA; }
    public boolean is(Fluid fluid) { return type == fluid; }
    public boolean is(TagKey<Fluid> tag) { return type.is(tag); }
    @Override public String toString() { return "FluidState{" + type + "}"; }
}
