// Stand-in for Minecraft's StringRepresentable: a value with a fixed lower-case name used when
// it is saved or shown (block state property values, directions, axes).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
