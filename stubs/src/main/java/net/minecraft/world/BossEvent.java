// Stand-in for the host (Minecraft 1.20.1): a boss bar: name, colour, overlay and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    /**
     * Colour and overlay are final here; the host's BossEvent has setters for both.
     */
    protected final BossBarColor color;
    protected final BossBarOverlay overlay;
    protected float progress = 1.0F;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public void m_142711_(float progress) { this.progress = progress; }
    public void m_6456_(Component name) { this.name = name; }

    @Override
    public String toString() {
        return String.format("%s bar \"%s\" %.0f%%", color.name().toLowerCase(), name.getString(), progress * 100);
    }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
