// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the GUI font, plain working version.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    /** Stand-in: an AWT font sized in GUI pixels; text sits with its baseline 7 px below the given y. */
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10);
    static final int BASELINE = 7;
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    public int m_92895_(String text) {
        if (text == null || text.isEmpty()) return 0;
        return (int) Math.ceil(awt.getStringBounds(text, FRC).getWidth());
    }
}
