// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the physical side, plain working version.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
