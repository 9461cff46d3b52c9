// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): NBT int tag, plain working version.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag implements Tag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /** Stand-in name for IntTag.valueOf. */
    public static IntTag valueOf(int value) { return new IntTag(value); }

    /** Stand-in name for getAsInt. */
    public int getAsInt() { return value; }

    @Override public int getTypeId() { return TAG_INT; }
    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return Integer.toString(value); }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public boolean equals(Object o) { return o instanceof IntTag t && t.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return getAsString(); }
}
