// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean literal;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args, boolean literal) {
        this.text = text;
        this.args = args;
        this.literal = literal;
    }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    @Override public Style getStyle() { return style; }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args, literal);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal) {
            out.append(text);
        } else {
            Object[] filled = new Object[args.length];
            for (int i = 0; i < args.length; i++) filled[i] = args[i] instanceof Component c ? c.getString() : args[i];
            String pattern = Language.getInstance().getOrDefault(text);
            try {
                // String.format here accepts every Java format specifier, while Minecraft's
                // translations only fill %s and %n$s, so a pattern such as %d with a number
                // argument is filled here but shown as raw text in the game.
                out.append(String.format(pattern, filled));
            } catch (IllegalFormatException e) { out.append(pattern); }
        }
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
