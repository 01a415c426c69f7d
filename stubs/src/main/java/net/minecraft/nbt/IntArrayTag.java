// Stand-in for Minecraft's NBT int array tag (net.minecraft.nbt.IntArrayTag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public record IntArrayTag(int[] value) implements Tag {
    public IntArrayTag(List<Integer> values) {
        this(values.stream().mapToInt(Integer::intValue).toArray());
    }

    public int[] getAsIntArray() {
        return value;
    }

    public byte getId() {
        return TAG_INT_ARRAY;
    }

    public IntArrayTag copy() {
        return new IntArrayTag(value.clone());
    }

    public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }

    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(value, t.value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        return "[I;" + Arrays.toString(value).substring(1);
    }
}
