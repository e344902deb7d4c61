// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
    private final Font font;
    private final Component placeholder;
    private String value = "";
    private int characterLimit = Integer.MAX_VALUE;

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
        super(x, y, width, height, message);
        this.font = font;
        this.placeholder = placeholder;
    }

    public void setCharacterLimit(int limit) { characterLimit = limit; }
    public String getValue() { return value; }
    public void setValue(String text) { value = text.length() > characterLimit ? text.substring(0, characterLimit) : text; }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        if (value.isEmpty()) graphics.drawString(font, placeholder, getX() + 4, getY() + 4, 0x808080);
        int y = getY() + 4;
        for (String line : value.split("\n")) {
            graphics.drawString(font, line, getX() + 4, y, 0xE0E0E0);
            y += font.lineHeight;
        }
    }
}
