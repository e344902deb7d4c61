// Stand-in for Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screenshot {
    /**
     * Paints the last frame's recorded strings rather than the framebuffer's pixels, as Minecraft
     * does.
     */
    public static void grab(File gameDirectory, RenderTarget buffer, Consumer<Component> messageConsumer) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x202020));
        g.fillRect(0, 0, 854, 480);
        g.scale(2, 2);
        g.setFont(g.getFont().deriveFont(8f));
        for (GuiGraphics.Drawn d : buffer.lastFrame.drawn()) {
            g.setColor(new Color(d.color()));
            g.drawString(d.text(), d.x(), d.y() + 7);
        }
        g.dispose();
        File folder = new File(gameDirectory, "screenshots");
        // Two shots in the same second overwrite each other here; Minecraft appends a number
        // instead.
        String name = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
        File file = new File(folder, name + ".png");
        try {
            folder.mkdirs();
            ImageIO.write(image, "png", file);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        messageConsumer.accept(Component.translatable("screenshot.success", file.getName()));
    }
}
