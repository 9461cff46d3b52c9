// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the GUI drawing context, plain working version.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Graphics2D g;

    /** Stand-in: draws in GUI pixels onto the image, each GUI pixel being scale x scale image pixels. */
    public GuiGraphics(BufferedImage image, int scale) {
        g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public void dispose() { g.dispose(); }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280637_(int x, int y, int w, int h, int argb) {
        m_280509_(x, y, x + w, y + 1, argb);
        m_280509_(x, y + h - 1, x + w, y + h, argb);
        m_280509_(x, y + 1, x + 1, y + h - 1, argb);
        m_280509_(x + w - 1, y + 1, x + w, y + h - 1, argb);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int rgb) {
        String s = text.getString();
        m_280488_(font, s, centerX - font.m_92895_(s) / 2, y, rgb);
    }

    public int m_280430_(Font font, Component text, int x, int y, int rgb) {
        return m_280488_(font, text.getString(), x, y, rgb);
    }

    /** Draws with a shadow one pixel down-right, as the host does; returns the end x (shadow included). */
    public int m_280488_(Font font, String text, int x, int y, int rgb) {
        int color = (rgb & 0xFC000000) == 0 ? rgb | 0xFF000000 : rgb;
        int shadow = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
        g.setFont(font.awt);
        g.setColor(new Color(shadow, true));
        g.drawString(text, x + 1, y + 1 + Font.BASELINE);
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + Font.BASELINE);
        return x + font.m_92895_(text) + 1;
    }

    /** Stand-in item icon: a blank 16x16 square. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack == null) return;
        m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
        m_280637_(x, y, 16, 16, 0xFF373737);
    }
}
