// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): NBT tag interface, plain working version.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_END = 0, TAG_INT = 3, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    /** Stand-in: the NBT type id (3 int, 8 string, 9 list, 10 compound). */
    int getTypeId();

    /** Stand-in: a deep copy. */
    Tag copy();

    /** Stand-in: the value as text; SNBT for compounds and lists. */
    String getAsString();

    /** Stand-in: writes the payload in the binary NBT format. */
    void write(DataOutput out) throws IOException;
}
