// Stand-in for Minecraft's NBT int array tag (net.minecraft.nbt.IntArrayTag).
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    public IntArrayTag copy() {
        return new IntArrayTag(value.clone());
    }

    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(value, t.value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        // Gives [I;1, 2]; Minecraft's SNBT has no spaces: [I;1,2].
        return "[I;" + Arrays.toString(value).substring(1);
    }
}
