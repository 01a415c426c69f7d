// Stand-in for Minecraft's NBT numeric tags (net.minecraft.nbt.NumericTag).
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number getAsNumber();

    default byte getAsByte() {
        return getAsNumber().byteValue();
    }

    default short getAsShort() {
        return getAsNumber().shortValue();
    }

    default int getAsInt() {
        return getAsNumber().intValue();
    }

    default long getAsLong() {
        return getAsNumber().longValue();
    }

    default float getAsFloat() {
        return getAsNumber().floatValue();
    }

    default double getAsDouble() {
        return getAsNumber().doubleValue();
    }
}
