// Stand-in for Minecraft.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public record Drawn(String text, int x, int y, int color) {}

    private final List<Drawn> drawn = new ArrayList<>();
    public List<Drawn> drawn() { return drawn; }

    /**
     * Records the text instead of drawing it.
     */
    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }
    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) { drawCenteredString(font, text.text(), x, y, color); }

    /**
     * Draws nothing here, so filled boxes never reach the recorded frame or screenshots.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
}
