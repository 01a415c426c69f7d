// Stand-in for Minecraft's NBT long array tag (net.minecraft.nbt.LongArrayTag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public record LongArrayTag(long[] value) implements Tag {
    public LongArrayTag(List<Long> values) {
        this(values.stream().mapToLong(Long::longValue).toArray());
    }

    public long[] getAsLongArray() {
        return value;
    }

    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    public LongArrayTag copy() {
        return new LongArrayTag(value.clone());
    }

    public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (long v : value) out.writeLong(v);
    }

    public boolean equals(Object o) {
        return o instanceof LongArrayTag t && Arrays.equals(value, t.value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        return "[L;" + Arrays.toString(value).substring(1);
    }
}
