// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the event posted when the server has stopped, plain working version.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
