// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the event posted when the server has started, plain working version.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(MinecraftServer server) {
        super(server);
    }
}
