// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the client singleton, plain working version.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft implements Executor {
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240, SCALE = 3;
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen f_91080_;
    private final Font font = new Font();
    private int mouseX = -1, mouseY = -1;

    public static Minecraft m_91087_() { return INSTANCE; }

    public Font font() { return font; }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    @Override
    public void execute(Runnable task) { task.run(); }

    /** Stand-in: a left click at GUI pixel (x, y). The game draws a frame before input arrives, so one is drawn first. */
    public boolean click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ == null) return false;
        render();
        return f_91080_ != null && f_91080_.click(x, y);
    }

    /** Stand-in: one frame of the open screen, 427x240 GUI pixels drawn at SCALE. */
    public BufferedImage render() {
        BufferedImage image = new BufferedImage(GUI_WIDTH * SCALE, GUI_HEIGHT * SCALE, BufferedImage.TYPE_INT_RGB);
        GuiGraphics g = new GuiGraphics(image, SCALE);
        g.m_280509_(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF6E8FB4); // the world behind the screen: plain sky
        if (f_91080_ != null) f_91080_.m_88315_(g, mouseX, mouseY, 0f);
        g.dispose();
        return image;
    }

    public void screenshot(Path png) {
        try {
            Path dir = png.toAbsolutePath().getParent();
            if (dir != null) java.nio.file.Files.createDirectories(dir);
            ImageIO.write(render(), "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
