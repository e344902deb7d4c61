// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int textColor = 0xE0E0E0;
    @Nullable private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * Ignored here, so setValue keeps any length; Minecraft truncates to the limit, which is 32 by
     * default.
     */
    public void setMaxLength(int maxLength) {}
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setTextColor(int color) { textColor = color; }
    public void moveCursorToStart(boolean select) {}
    public String getValue() { return value; }

    public void setValue(String text) {
        value = text;
        if (responder != null) responder.accept(value);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, value, getX() + 4, getY() + (height - 8) / 2, textColor);
    }
}
