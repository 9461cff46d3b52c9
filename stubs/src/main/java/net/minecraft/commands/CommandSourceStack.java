// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): Minecraft's CommandSourceStack, plain working version.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Who runs a command: the server, a permission level and where feedback goes (the console, or a
 * player's chat).
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, int permissionLevel, Consumer<Component> output) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** sendSuccess; broadcasting to other operators is left out. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        output.accept(message);
    }
}
