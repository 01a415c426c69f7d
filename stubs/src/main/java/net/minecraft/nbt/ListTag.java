// Stand-in for Minecraft's NBT list tag (net.minecraft.nbt.ListTag). Elements may mix types.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public Tag get(int i) {
        return list.get(i);
    }

    public int size() {
        return list.size();
    }

    public Tag set(int i, Tag tag) {
        return list.set(i, tag);
    }

    public void add(int i, Tag tag) {
        list.add(i, tag);
    }

    public Tag remove(int i) {
        return list.remove(i);
    }

    public byte getId() {
        return TAG_LIST;
    }

    /** Type id of the first element, or TAG_END when empty. */
    public byte getElementType() {
        return list.isEmpty() ? TAG_END : list.get(0).getId();
    }

    public CompoundTag getCompound(int i) {
        // A negative index throws here; Minecraft's ListTag returns a new empty compound for any
        // index out of range.
        return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }
}
