// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): NBT file reading/writing (uncompressed binary NBT), plain working version.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class NbtIo {
    private NbtIo() {}

    /** Writes the compound as an unnamed root tag, creating parent directories. */
    public static void write(CompoundTag tag, Path file) throws IOException {
        // This stub creates missing parent directories, which the host's write does not.
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            tag.write(out);
        }
    }

    /** Reads a compound written by write; null if the file does not exist (like the host's read(File)). */
    public static CompoundTag read(Path file) throws IOException {
        if (!Files.exists(file)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            int type = in.readByte();
            if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return readCompound(in, 0);
        }
    }

    private static CompoundTag readCompound(DataInput in, int depth) throws IOException {
        CompoundTag c = new CompoundTag();
        int type;
        while ((type = in.readByte()) != Tag.TAG_END) {
            String key = in.readUTF();
            c.m_128365_(key, readPayload(in, type, depth + 1));
        }
        return c;
    }

    private static Tag readPayload(DataInput in, int type, int depth) throws IOException {
        // This stub throws an IOException here. The host throws a RuntimeException with this
        // message.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_STRING: return StringTag.m_129297_(in.readUTF());
            case Tag.TAG_COMPOUND: return readCompound(in, depth);
            case Tag.TAG_LIST: {
                int elementType = in.readByte();
                int n = in.readInt();
                if (elementType == Tag.TAG_END && n > 0) throw new IOException("Missing type on ListTag");
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readPayload(in, elementType, depth + 1));
                return list;
            }
            // This stub reads only int, string, list and compound tags. The host reads every NBT
            // type, such as bytes, longs, doubles and arrays.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
