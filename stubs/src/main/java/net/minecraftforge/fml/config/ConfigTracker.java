// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the registry that loads mod configs from TOML files, plain working version.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    static {
        // Keys stay in file order (new ones are added after them), in every table the parser makes.
        Config.setInsertionOrderPreserved(true);
    }

    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();

    void trackConfig(ModConfig config) {
        configs.add(config);
    }

    /** Loads every config of this type from dir/<modid>-<type>.toml, writing defaults and corrections back. */
    public void loadConfigs(ModConfig.Type type, Path dir) {
        for (ModConfig config : configs) {
            if (config.getType() != type) continue;
            Path file = dir.resolve(config.getFileName());
            try {
                Files.createDirectories(dir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            boolean existed = Files.exists(file);
            try (CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                    .sync().build()) {
                data.load();
                List<String> fixes = config.getSpec().correct(data);
                if (!existed) {
                    System.out.println("[config] created " + file + " with default values");
                } else {
                    fixes.forEach(line -> System.out.println("[config] " + line));
                }
                if (!existed || !fixes.isEmpty()) data.save();
                config.getSpec().acceptConfig(data);
            }
        }
    }
}
