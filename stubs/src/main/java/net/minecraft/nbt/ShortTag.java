// Stand-in for Minecraft's NBT short tag (net.minecraft.nbt.ShortTag).
package net.minecraft.nbt;

public record ShortTag(short value) implements NumericTag {
    /**
     * Always allocates; Minecraft caches small values.
     */
    public static ShortTag valueOf(short value) {
        return new ShortTag(value);
    }

    public byte getId() {
        return TAG_SHORT;
    }

    public ShortTag copy() {
        return this;
    }

    public Number getAsNumber() {
        return value;
    }

    public String toString() {
        return value + "s";
    }
}
