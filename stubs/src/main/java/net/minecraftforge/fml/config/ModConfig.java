// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a mod's registered config, plain working version.
package net.minecraftforge.fml.config;

import java.util.Locale;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        ConfigTracker.INSTANCE.trackConfig(this);
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec<?> getSpec() {
        return spec;
    }

    /** e.g. pelnoto-server.toml */
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }
}
