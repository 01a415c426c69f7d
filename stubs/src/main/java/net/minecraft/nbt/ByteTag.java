// Stand-in for Minecraft's NBT byte tag (net.minecraft.nbt.ByteTag).
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
    /**
     * Makes a new tag each call, unlike Minecraft, which returns cached tags.
     */
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    public static ByteTag valueOf(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    public byte getId() {
        return TAG_BYTE;
    }

    public ByteTag copy() {
        return this;
    }

    public Number getAsNumber() {
        return value;
    }

    public String toString() {
        return value + "b";
    }
}
