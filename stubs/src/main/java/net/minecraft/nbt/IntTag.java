// Stand-in for Minecraft's NBT int tag (net.minecraft.nbt.IntTag).
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
    /**
     * Always allocates; Minecraft caches small values.
     */
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    public byte getId() {
        return TAG_INT;
    }

    public IntTag copy() {
        return this;
    }

    public Number getAsNumber() {
        return value;
    }

    public String toString() {
        return "" + value;
    }
}
