// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): NBT list tag (all elements of one type), plain working version.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private int elementType = TAG_END;

    public ListTag() {}

    /** Stand-in: the element type id (0 while empty and never typed). */
    public int getElementType() { return elementType; }

    /** getString: element i as text; a non-string element gives its SNBT; out of range gives "". */
    public String m_128778_(int i) {
        if (i < 0 || i >= list.size()) return "";
        Tag t = list.get(i);
        return t.getTypeId() == TAG_STRING ? t.getAsString() : t.toString();
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }

    @Override
    public Tag set(int i, Tag tag) {
        check(tag);
        return list.set(i, tag);
    }

    @Override
    public void add(int i, Tag tag) {
        check(tag);
        list.add(i, tag);
    }

    @Override
    public Tag remove(int i) {
        Tag t = list.remove(i);
        if (list.isEmpty()) elementType = TAG_END;
        return t;
    }

    private void check(Tag tag) {
        if (tag == null) throw new NullPointerException("null tag");
        if (tag.getTypeId() == TAG_END) throw new UnsupportedOperationException("Trying to add an end tag to a list");
        if (elementType == TAG_END || list.isEmpty()) {
            elementType = tag.getTypeId();
        } else if (tag.getTypeId() != elementType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getTypeId() + " to list of " + elementType);
        }
    }

    @Override public int getTypeId() { return TAG_LIST; }

    @Override
    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.copy());
        return c;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : elementType);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("[");
        for (Tag t : list) {
            if (sb.length() > 1) sb.append(',');
            sb.append(t);
        }
        return sb.append(']').toString();
    }

    @Override public String toString() { return getAsString(); }
}
