// Stand-in for Minecraft.
package net.minecraft.util;

public interface FormattedCharSequence {
    /**
     * Minecraft's interface feeds styled code points to a sink instead.
     */
    String text();

    static FormattedCharSequence forward(String text) { return () -> text; }
}
