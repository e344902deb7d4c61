// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import java.util.*;
import java.util.function.Function;
import net.minecraft.network.chat.*;

public class CycleButton<T> extends AbstractWidget {
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.values = builder.values;
        this.valueStringifier = builder.valueStringifier;
        this.onValueChange = onValueChange;
        setValue(builder.initialValue != null ? builder.initialValue : values.get(0));
    }

    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return new Builder<Boolean>(b -> b ? Component.translatable("options.on") : Component.translatable("options.off")).withValues(List.of(true, false)).withInitialValue(initialValue);
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier) { return new Builder<>(valueStringifier); }

    public T getValue() { return value; }

    public void setValue(T value) {
        this.value = value;
        // The message is the value alone here; Minecraft shows both name and value unless
        // displayOnlyValue was called.
        setMessage(valueStringifier.apply(value));
    }

    public void onPress() {
        // Always steps forward; Minecraft steps back when Shift is held.
        setValue(values.get((values.indexOf(value) + 1) % values.size()));
        onValueChange.onValueChange(this, value);
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private List<T> values = List.of();
        private T initialValue;

        public Builder(Function<T, Component> valueStringifier) { this.valueStringifier = valueStringifier; }

        public Builder<T> withValues(Collection<T> values) { this.values = new ArrayList<>(values); return this; }

        public Builder<T> withInitialValue(T initialValue) { this.initialValue = initialValue; return this; }

        public Builder<T> displayOnlyValue() { return this; }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, this, onValueChange);
        }
    }
}
