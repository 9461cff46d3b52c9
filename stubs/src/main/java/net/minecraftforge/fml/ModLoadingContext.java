// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the context of the mod being loaded, plain working version.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeMod;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Stand-in: the host names the mod before constructing its @Mod class. */
    public void setActiveMod(String modId) {
        activeMod = modId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        if (activeMod == null) {
            throw new IllegalStateException("registerConfig called while no mod is being loaded");
        }
        new ModConfig(type, spec, activeMod);
    }
}
