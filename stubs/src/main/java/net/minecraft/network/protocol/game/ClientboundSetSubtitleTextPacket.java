// Stand-in for the host (Minecraft 1.20.1): the subtitle packet, plain working version.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetSubtitleTextPacket implements Packet<Object> {
    private final Component text;

    public ClientboundSetSubtitleTextPacket(Component text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "subtitle " + text.getString();
    }
}
