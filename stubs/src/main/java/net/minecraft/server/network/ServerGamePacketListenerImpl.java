// Stand-in for the host (Minecraft 1.20.1): a player's connection; a vanilla packet sent on it is printed.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_9829_(Packet<?> packet) {
        System.out.println("[" + packet + " -> " + player.getScoreboardName() + "]");
    }
}
