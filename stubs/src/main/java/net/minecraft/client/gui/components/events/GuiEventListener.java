// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): something that receives input, plain working version.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** Stand-in: a left click at GUI pixel (x, y); true if this listener took it. */
    default boolean click(int x, int y) { return false; }
}
