// Stand-in for Minecraft's NBT end tag (net.minecraft.nbt.EndTag): the empty value.
package net.minecraft.nbt;

public record EndTag() implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    public byte getId() {
        return TAG_END;
    }

    public EndTag copy() {
        return this;
    }

    public String toString() {
        return "END";
    }
}
