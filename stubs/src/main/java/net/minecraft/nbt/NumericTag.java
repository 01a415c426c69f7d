// Stand-in for Minecraft's NBT numeric tags (net.minecraft.nbt.NumericTag).
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number getAsNumber();

    default byte getAsByte() {
        return getAsNumber().byteValue();
    }

    /**
     * Truncates toward zero, so a float or double tag of -1.5 gives -1; Minecraft's floating tags
     * floor it to -2.
     */
    default int getAsInt() {
        return getAsNumber().intValue();
    }

    default float getAsFloat() {
        return getAsNumber().floatValue();
    }
}
