// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the base of GUI widgets, plain working version.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public void m_93666_(Component message) { this.message = message; }

    /** Stand-in: what a left click on the widget does. */
    public void press() {}

    @Override
    public boolean click(int px, int py) {
        if (!f_93623_ || !f_93624_ || px < x || py < y || px >= x + width || py >= y + height) return false;
        press();
        return true;
    }

    /** Drawn as a plain button: grey box (darker when inactive), black border, centred label. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        g.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF6F6F6F : 0xFF3A3A3A);
        g.m_280637_(x, y, width, height, 0xFF000000);
        g.m_280653_(Minecraft.m_91087_().font(), message, x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }
}
