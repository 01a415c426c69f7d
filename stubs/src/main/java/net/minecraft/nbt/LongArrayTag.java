// Stand-in for Minecraft's NBT long array tag (net.minecraft.nbt.LongArrayTag).
package net.minecraft.nbt;

import java.util.Arrays;

public record LongArrayTag(long[] value) implements Tag {
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    public LongArrayTag copy() {
        return new LongArrayTag(value.clone());
    }

    public boolean equals(Object o) {
        return o instanceof LongArrayTag t && Arrays.equals(value, t.value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        // Gives [L;1, 2]; Minecraft's SNBT suffixes each long and drops the spaces: [L;1L,2L].
        return "[L;" + Arrays.toString(value).substring(1);
    }
}
