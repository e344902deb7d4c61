// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
    private final Font font;
    private final Component placeholder;
    private String value = "";

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
        super(x, y, width, height, message);
        this.font = font;
        this.placeholder = placeholder;
    }

    /**
     * Ignored here; Minecraft cuts text past the limit.
     */
    public void setCharacterLimit(int limit) {}
    public String getValue() { return value; }
    public void setValue(String text) { value = text; }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, value.isEmpty() ? placeholder.getString() : value, getX() + 4, getY() + 4, 0xE0E0E0);
    }
}
