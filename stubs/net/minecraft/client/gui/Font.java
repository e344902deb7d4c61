// Stand-in for Minecraft.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int width(String text) { return text.length() * 6; }

    /**
     * Ignores maxWidth, while Minecraft also wraps long lines.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        return Arrays.stream(text.getString().split("\n")).map(FormattedCharSequence::forward).toList();
    }
}
