// Stand-in for Minecraft.
package net.minecraft;

import javax.annotation.Nullable;

public enum ChatFormatting {
    AQUA(0x55FFFF), RED(0xFF5555), GREEN(0x55FF55), GOLD(0xFFAA00), BOLD(null);

    @Nullable private final Integer color;

    ChatFormatting(@Nullable Integer color) { this.color = color; }

    public boolean isColor() { return color != null; }
    @Nullable public Integer getColor() { return color; }
}
