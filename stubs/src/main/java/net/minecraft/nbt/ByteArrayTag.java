// Stand-in for Minecraft's NBT byte array tag (net.minecraft.nbt.ByteArrayTag).
package net.minecraft.nbt;

import java.util.Arrays;

public record ByteArrayTag(byte[] value) implements Tag {
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    public ByteArrayTag copy() {
        return new ByteArrayTag(value.clone());
    }

    public boolean equals(Object o) {
        return o instanceof ByteArrayTag t && Arrays.equals(value, t.value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        // Gives [B;1, 2]; Minecraft's SNBT suffixes each byte and drops the spaces: [B;1B,2B].
        return "[B;" + Arrays.toString(value).substring(1);
    }
}
