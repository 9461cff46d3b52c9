// Stand-in for the host (Minecraft 1.20.1): the title timings packet, plain working version.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitlesAnimationPacket implements Packet<Object> {
    private final int fadeIn, stay, fadeOut;

    public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    @Override
    public String toString() {
        return "title times " + fadeIn + "/" + stay + "/" + fadeOut;
    }
}
