// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the mod loading context with the mod bus, plain working version.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    /** The stand-in loads one mod, so there is one mod bus. */
    private static final IEventBus MOD_BUS = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return MOD_BUS;
    }
}
