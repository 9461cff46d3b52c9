// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the direction a packet travels, plain working version.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER
}
