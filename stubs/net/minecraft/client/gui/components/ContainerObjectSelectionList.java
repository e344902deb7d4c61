// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) { entries.add(entry); return entries.size() - 1; }

    public List<E> children() { return entries; }
    public int getRowWidth() { return 220; }
    protected int getScrollbarPosition() { return width / 2 + 124; }
    public double getScrollAmount() { return scrollAmount; }
    /**
     * Only floors at zero; Minecraft also caps at the maximum scroll.
     */
    public void setScrollAmount(double scroll) { scrollAmount = Math.max(0, scroll); }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = getX() + width / 2 - getRowWidth() / 2;
        for (int i = 0; i < entries.size(); i++) {
            int top = getY() + 4 + i * itemHeight - (int) scrollAmount;
            // Entries are never told they are hovered here, and all of them are drawn even when
            // scrolled outside the list, which Minecraft clips.
            entries.get(i).render(graphics, i, top, left, getRowWidth(), itemHeight - 4, mouseX, mouseY, false, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
