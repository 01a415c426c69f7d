// Stand-in for Minecraft's FluidState: the fluid present in one block position.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;

    public FluidState(Fluid type) { this.type = type; }

    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isSource() { return type == Fluids.WATER || type == Fluids.LAVA; }
    public boolean is(Fluid fluid) { return type == fluid; }
    @Override public String toString() { return "FluidState{" + type + "}"; }
}
