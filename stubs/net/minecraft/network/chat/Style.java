// Stand-in for Minecraft.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public record Style(@Nullable TextColor color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    @Nullable public TextColor getColor() { return color; }

    /**
     * Only colors and bold change the style; Minecraft also applies italic, underline and the
     * other formats, and RESET clears it.
     */
    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? new Style(TextColor.fromLegacyFormat(format), bold) : format == ChatFormatting.BOLD ? new Style(color, true) : this;
    }
}
