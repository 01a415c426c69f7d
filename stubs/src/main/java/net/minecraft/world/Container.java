// Stand-in for Minecraft's Container: a set of item slots.
package net.minecraft.world;

public interface Container {
}
