// Stand-in for Minecraft's NBT long tag (net.minecraft.nbt.LongTag).
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
    /**
     * Always allocates; Minecraft caches small values.
     */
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

    public String toString() {
        return value + "L";
    }
}
