// Stand-in for Minecraft's NBT long tag (net.minecraft.nbt.LongTag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long value) implements NumericTag {
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    public byte getId() {
        return TAG_LONG;
    }

    public LongTag copy() {
        return this;
    }

    public Number getAsNumber() {
        return value;
    }

    public void write(DataOutput out) throws IOException {
        out.writeLong(value);
    }

    public String toString() {
        return value + "L";
    }
}
