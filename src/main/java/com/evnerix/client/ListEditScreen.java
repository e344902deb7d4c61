/*
 * Multiline editor for a list value with one entry per line, placed over a parent screen. The box
 * content is copied into text on every frame, so a re-init after a resize rebuilds the box with
 * the current edits rather than the initial value. Done passes the box content to onDone and then
 * shows the parent again. Cancel and Escape both go through onClose, which returns to the parent
 * without calling onDone.
 */
package com.evnerix.client;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Full-screen multiline editor for list-type configuration values (one entry per line). Opened
 * from {@link ECConfigScreen}; returns the edited text through the callback, cancelling returns
 * to the settings page unchanged.
 */
public class ListEditScreen extends Screen {

    private final Screen parent;
    private final Component help;
    private final Consumer<String> onDone;
    private String text;
    private MultiLineEditBox box;

    public ListEditScreen(Screen parent, Component title, Component help,
                          String initial, Consumer<String> onDone) {
        super(title);
        this.parent = parent;
        this.help = help;
        this.text = initial;
        this.onDone = onDone;
    }

    @Override
    protected void init() {
        // At most 420 px wide, with at least 20 px of margin on each side of narrow windows: width
        // 300 gives a box 260 px wide at x 20.
        int boxWidth = Math.min(420, width - 40);
        // The box runs from y 70 down to 40 px above the bottom, which leaves room for the help
        // text above and the buttons below.
        box = new MultiLineEditBox(font, (width - boxWidth) / 2, 70,
                boxWidth, height - 70 - 40,
                Component.translatable("evnerix.configuration.list_placeholder"), title);
        box.setCharacterLimit(16000);
        box.setValue(text);
        addRenderableWidget(box);
        // Focuses the box so typing starts at once.
        setInitialFocus(box);

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> {
            // The callback runs before the parent is shown again, so the parent's rebuild already
            // sees the new value.
            onDone.accept(box.getValue());
            minecraft.setScreen(parent);
        }).bounds(width / 2 - 154, height - 30, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), b -> onClose())
                .bounds(width / 2 + 4, height - 30, 150, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        text = box.getValue();
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font,
                title.copy().withStyle(ChatFormatting.BOLD), width / 2, 12, 0xFFFFFF);
        // Help lines are drawn from y 28 in 10 px steps, and the loop stops once y passes 60. That
        // allows at most four lines, at 28, 38, 48 and 58, all above the box at 70.
        int y = 28;
        for (FormattedCharSequence line : font.split(help, Math.min(420, width - 40))) {
            graphics.drawCenteredString(font, line, width / 2, y, 0xA0A0A0);
            y += 10;
            if (y > 60) break; // the box below must keep its room
        }
    }

    @Override
    public void onClose() {
        // Overridden so that Escape returns to the parent page instead of closing to the game,
        // leaving the value unchanged.
        minecraft.setScreen(parent);
    }
}
