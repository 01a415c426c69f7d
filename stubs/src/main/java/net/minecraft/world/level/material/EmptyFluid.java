// Stand-in for Minecraft's EmptyFluid: a fluid with no behaviour of its own.
package net.minecraft.world.level.material;

public class EmptyFluid extends Fluid {
}
