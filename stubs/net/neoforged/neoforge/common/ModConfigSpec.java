// Stand-in for NeoForge.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(value -> value.spec = this);
    }

    public boolean isLoaded() { return config != null; }
    public List<ConfigValue<?>> getValues() { return values; }
    public void save() { config.save(); }

    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        if (Files.exists(file)) loaded.load();
        sectionComments.forEach(loaded::setComment);
        for (ConfigValue<?> value : values) {
            Object raw = loaded.get(value.path);
            if (raw == null || !value.accepts(raw)) loaded.set(value.path, value.defaultForFile());
            loaded.setComment(value.path, value.comment);
        }
        loaded.save();
        config = loaded;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        String comment;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        /**
         * Ignored here, while the game marks the next value as needing a world restart.
         */
        public Builder worldRestart() { return this; }

        public Builder push(String path) {
            // The name is taken whole as one level, while the game splits dotted paths such as a.b
            // into nested levels, for sections and values alike.
            currentPath.add(path);
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() { currentPath.removeLast(); return this; }

        private <V extends ConfigValue<?>> V add(V value, String path) {
            value.path = new ArrayList<>(currentPath);
            value.path.add(path);
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(defaultValue, validator), path);
        }

        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(defaultValue), path); }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            // Unlike the game, no range line is added to the value's file comment, and defineEnum
            // adds no list of allowed values either.
            return add(new IntValue(defaultValue, o -> o instanceof Integer i && i >= min && i <= max), path);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max), path);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) { return add(new EnumValue<>(defaultValue), path); }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)), path);
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values), sectionComments); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private final Predicate<Object> validator;
        List<String> path;
        String comment;
        ModConfigSpec spec;

        ConfigValue(T defaultValue, Predicate<Object> validator) {
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public List<String> getPath() { return path; }
        public T getDefault() { return defaultValue; }

        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return fromFile(spec.config.get(path));
        }

        public void set(T value) { spec.config.set(path, toFile(value)); }

        boolean accepts(Object raw) { return validator.test(raw); }

        @SuppressWarnings("unchecked")
        T fromFile(Object raw) { return (T) raw; }

        Object toFile(T value) { return value; }

        Object defaultForFile() { return toFile(defaultValue); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(boolean defaultValue) { super(defaultValue, o -> o instanceof Boolean); }

        @Override public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(int defaultValue, Predicate<Object> validator) { super(defaultValue, validator); }

        @Override public int getAsInt() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, Predicate<Object> validator) { super(defaultValue, validator); }

        @Override Double fromFile(Object raw) { return ((Number) raw).doubleValue(); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T defaultValue) {
            // Accepts only an exact constant name, while the game's default enum lookup ignores
            // case.
            super(defaultValue, o -> o instanceof String s && List.of(defaultValue.getDeclaringClass().getEnumConstants()).stream().anyMatch(e -> e.name().equals(s)));
        }

        @Override T fromFile(Object raw) { return Enum.valueOf(getDefault().getDeclaringClass(), (String) raw); }

        @Override Object toFile(T value) { return value.name(); }
    }
}
