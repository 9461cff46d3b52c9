// Stand-in for the host (Minecraft 1.20.1): the world's saved data: <world>/data/<name>.dat, read on first use and written when dirty.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dataFolder.resolve(n + ".dat");
            if (Files.exists(file)) {
                try {
                    return load.apply(NbtIo.read(file).m_128469_("data"));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return create.get();
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", data.m_7176_(new CompoundTag()));
                try {
                    Files.createDirectories(dataFolder);
                    NbtIo.write(root, dataFolder.resolve(name + ".dat"));
                } catch (IOException e) {
                    // A write failure throws here and stops saving the remaining entries, unlike
                    // Minecraft, which logs the error and continues; no DataVersion is written
                    // beside "data" either.
                    throw new UncheckedIOException(e);
                }
                data.setClean();
            }
        });
    }
}
