// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): something the narrator can read, plain working version.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
