// Stand-in for the host (Minecraft 1.20.1): a vanilla packet, plain working version.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
