/*
 * Builds a scrollable settings page from a flat list of config entries, with one row per entry
 * under a header for each key prefix before the first dot. The constructor copies every key and
 * value into two maps: original stays fixed, while values is updated by each row's widget as the
 * user edits. Because init rebuilds the list and every widget from values, edits survive a resize
 * or a return from the list editor, and savedScroll carries the scroll position across the
 * rebuild. Saving sends only the keys whose value differs from original, then closes the screen.
 */
package com.evnerix.client;

import com.evnerix.network.ConfigNetwork;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * In-game settings screen, grouped by config section with inline widgets, per-entry
 * descriptions as tooltips and live input validation. Changed values are sent to the server.
 */
public class ECConfigScreen extends Screen {

    /** Lang keys use the part of the config key after the section: {@code entry} plus
     *  {@code entry.tooltip} for the description. */
    private static final String LANG = "evnerix.configuration.";

    /**
     * Width of the centred row area; labels start at its left edge and widgets are right-aligned
     * inside it.
     */
    private static final int ROW_WIDTH = 360;
    private static final int WIDGET_WIDTH = 150;

    /**
     * Kept in received order, which init relies on to group consecutive keys under one header.
     */
    private final List<ConfigNetwork.Entry> entries;
    /**
     * Snapshot of the received values that save compares against; it has the same keys as values,
     * so the lookup in save never misses.
     */
    private final Map<String, String> original = new LinkedHashMap<>();
    private final Map<String, String> values = new LinkedHashMap<>();
    private SettingsList list;
    /**
     * Zero on the first init; on later inits it holds the old list's position so the rebuilt list
     * opens at the same place.
     */
    private double savedScroll;

    public ECConfigScreen(List<ConfigNetwork.Entry> entries) {
        super(Component.translatable(LANG + "title"));
        this.entries = entries;
        for (ConfigNetwork.Entry entry : entries) {
            original.put(entry.key(), entry.value());
            values.put(entry.key(), entry.value());
        }
    }

    @Override
    protected void init() {
        // init runs again after a resize and when the list editor returns here, so the old list's
        // scroll is read before it is replaced.
        if (list != null) savedScroll = list.getScrollAmount();
        // The list spans from y 40 down to 36 px above the bottom, which leaves room for the title
        // and subtitle above and the buttons below.
        list = new SettingsList(minecraft, width, height - 40 - 36, 40);

        String currentSection = "";
        for (ConfigNetwork.Entry entry : entries) {
            // Keys must contain a dot, otherwise substring(0, -1) throws. A header is added
            // whenever the section differs from the previous entry's, so "general.a", "general.b",
            // "ui.c" gives two headers; a section that reappears after another gets a second
            // header.
            String section = entry.key().substring(0, entry.key().indexOf('.'));
            if (!section.equals(currentSection)) {
                currentSection = section;
                list.add(new HeaderRow(Component.translatable(LANG + section)
                        .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD)));
            }
            list.add(new SettingRow(entry, createWidget(entry)));
        }

        // Restored only after every row is added, so the list has enough content height to scroll
        // to the old position.
        list.setScrollAmount(savedScroll);
        addRenderableWidget(list);

        // Two 150 px buttons with an 8 px gap, centred: the left one at width/2 - 154 and the
        // right one at width/2 + 4.
        addRenderableWidget(Button.builder(Component.translatable(LANG + "save"), b -> save())
                .bounds(width / 2 - 154, height - 28, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), b -> onClose())
                .bounds(width / 2 + 4, height - 28, 150, 20).build());
    }

    /**
     * The widget starts from the edited value in values, not from entry.value(), and every branch
     * writes changes straight back into values under the same key.
     */
    private AbstractWidget createWidget(ConfigNetwork.Entry entry) {
        String key = entry.key();
        String value = values.get(key);
        Component tooltip = tooltipFor(entry);
        AbstractWidget widget = switch (entry.kind()) {
            // Boolean.parseBoolean treats anything but "true" (any case) as false; the callback
            // stores "true" or "false".
            case "BOOL" -> CycleButton.onOffBuilder(Boolean.parseBoolean(value)).displayOnlyValue()
                    .create(0, 0, WIDGET_WIDTH, 20, Component.empty(),
                            (button, v) -> values.put(key, v.toString()));
            // meta holds the allowed values separated by commas. Labels come from the leaf key
            // plus the lowercased value, so key "ui.mode" with value "FAST" uses
            // "evnerix.configuration.mode.fast".
            case "ENUM" -> CycleButton.builder((String v) -> Component.translatable(LANG
                            + leaf(key) + "." + v.toLowerCase()))
                    .withValues(Arrays.asList(entry.meta().split(",")))
                    .withInitialValue(value).displayOnlyValue()
                    .create(0, 0, WIDGET_WIDTH, 20, Component.empty(),
                            (button, v) -> values.put(key, v));
            // The label is fixed when the button is made, but it is rebuilt with a fresh count
            // when init reruns after the editor returns. The editor gets the current value from
            // values at click time.
            case "LIST" -> Button.builder(listLabel(value), b -> {
                        minecraft.setScreen(new ListEditScreen(this,
                                Component.translatable(LANG + leaf(key)), tooltip,
                                values.get(key), result -> values.put(key, result)));
                    })
                    .bounds(0, 0, WIDGET_WIDTH, 20).build();
            // Covers INT, DOUBLE, STRING and any other kind.
            default -> {
                EditBox box = new EditBox(font, 0, 0, WIDGET_WIDTH, 20,
                        Component.translatable(LANG + leaf(key)));
                box.setMaxLength(256);
                box.setValue(value);
                // Shows the start of values longer than the box instead of their end.
                box.moveCursorToStart(false);
                // The responder is attached after setValue, so the initial text is not
                // colour-checked until the first edit. The text is stored even when it is invalid;
                // validation only turns it red.
                box.setResponder(text -> {
                    values.put(key, text);
                    box.setTextColor(isValid(entry, text) ? 0xE0E0E0 : 0xFF5555);
                });
                yield box;
            }
        };
        widget.setTooltip(Tooltip.create(tooltip));
        return widget;
    }

    private static Component listLabel(String value) {
        // Counts non-blank lines, so "a\n\nb\n" gives 2 and a blank value gives 0.
        long count = value.isBlank() ? 0 : value.lines().filter(s -> !s.isBlank()).count();
        return Component.translatable(LANG + "edit_list", count);
    }

    private static Component tooltipFor(ConfigNetwork.Entry entry) {
        MutableComponent text = Component.translatable(LANG + leaf(entry.key()) + ".tooltip");
        if (entry.restart()) {
            text.append("\n").append(Component.translatable(LANG + "needs_restart")
                    .withStyle(ChatFormatting.GOLD));
        }
        return text;
    }

    /**
     * For INT and DOUBLE, meta is "min;max" and both bounds are inclusive: with "1;64", " 70 "
     * fails and "64" passes. DOUBLE accepts a comma as the decimal mark ("0,5" reads as 0.5), but
     * the stored text keeps the comma. STRING must parse as a resource location, and other kinds
     * always pass.
     */
    private static boolean isValid(ConfigNetwork.Entry entry, String text) {
        try {
            return switch (entry.kind()) {
                case "INT" -> {
                    String[] range = entry.meta().split(";");
                    int v = Integer.parseInt(text.trim());
                    yield v >= Integer.parseInt(range[0]) && v <= Integer.parseInt(range[1]);
                }
                case "DOUBLE" -> {
                    String[] range = entry.meta().split(";");
                    double v = Double.parseDouble(text.trim().replace(',', '.'));
                    yield v >= Double.parseDouble(range[0]) && v <= Double.parseDouble(range[1]);
                }
                case "STRING" -> ResourceLocation.tryParse(text.trim()) != null;
                default -> true;
            };
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Takes everything after the first dot: "general.max_size" gives "max_size" and "a.b.c" gives
     * "b.c". A key with no dot comes back whole.
     */
    private static String leaf(String key) {
        return key.substring(key.indexOf('.') + 1);
    }

    private void save() {
        Map<String, String> changed = new LinkedHashMap<>();
        // Compares by value, so toggling a setting and toggling it back sends nothing for that
        // key.
        values.forEach((key, value) -> {
            if (!value.equals(original.get(key))) changed.put(key, value);
        });
        // No packet is sent when nothing changed, but the screen closes either way.
        if (!changed.isEmpty()) {
            PacketDistributor.sendToServer(new ConfigNetwork.SaveConfig(changed));
        }
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The list and buttons are drawn first, then the title at y 12 and the subtitle at y 25,
        // both inside the 40 px band above the list.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font,
                title.copy().withStyle(ChatFormatting.BOLD), width / 2, 12, 0xFFFFFF);
        graphics.drawCenteredString(font, Component.translatable(LANG + "subtitle"),
                width / 2, 25, 0xA0A0A0);
    }

    private static class SettingsList extends ContainerObjectSelectionList<Row> {
        SettingsList(Minecraft minecraft, int width, int height, int y) {
            // Each row is 24 px tall, which fits the 20 px widgets and the header's divider at 19
            // px.
            super(minecraft, width, height, y, 24);
        }

        void add(Row row) {
            addEntry(row);
        }

        @Override
        public int getRowWidth() {
            return ROW_WIDTH;
        }

        @Override
        protected int getScrollbarPosition() {
            // Puts the scrollbar 10 px to the right of the centred 360 px row area.
            return this.width / 2 + ROW_WIDTH / 2 + 10;
        }
    }

    /**
     * Shared base so one list can hold both header rows and setting rows.
     */
    private abstract static class Row extends ContainerObjectSelectionList.Entry<Row> {
    }

    private class HeaderRow extends Row {
        private final Component text;

        HeaderRow(Component text) {
            this.text = text;
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            graphics.drawCenteredString(font, text, left + width / 2, top + 8, 0xFFFFFF);
            // One-pixel divider across the row width, just below the centred text, drawn in a
            // semi-transparent colour.
            graphics.fill(left, top + 19, left + width, top + 20, 0x6060D0E0);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // With no children or narratables, the header takes no focus, clicks or narration.
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of();
        }
    }

    private class SettingRow extends Row {
        private final Component label;
        private final AbstractWidget widget;

        SettingRow(ConfigNetwork.Entry entry, AbstractWidget widget) {
            MutableComponent name = Component.translatable(LANG + leaf(entry.key()));
            if (entry.restart()) {
                // Rows that need a restart get a gold marker after the name, matching the restart
                // note in the tooltip.
                name.append(Component.literal(" ⟳").withStyle(ChatFormatting.GOLD));
            }
            this.label = name;
            this.widget = widget;
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            graphics.drawString(font, label, left + 4, top + 6, 0xFFFFFF);
            // The widget's position is reset every frame because the row's left and top change as
            // the list scrolls. It sits right-aligned with a 4 px inset.
            widget.setX(left + width - WIDGET_WIDTH - 4);
            widget.setY(top);
            widget.render(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Returning the widget lets the list forward clicks, keys and focus to it.
            return List.of(widget);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(widget);
        }
    }
}
