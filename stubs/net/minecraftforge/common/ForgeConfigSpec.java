// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: typed config values with defaults, kept in a TOML file via night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /**
     * Stand-in for Forge's config loading: writes the file with every section, key, default and comment
     * when it is missing, reads it, resets missing, mistyped or out-of-range values to their default and
     * saves the corrected file.
     */
    public void load(Path file) {
        try {
            Path dir = file.toAbsolutePath().getParent();
            if (dir != null) {
                Files.createDirectories(dir);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!Files.exists(file)) {
            values.forEach(value -> value.load(value.defaultValue));
            save(file);
        }
        boolean changed = false;
        try (CommentedFileConfig config = open(file)) {
            try {
                config.load();
            } catch (ParsingException e) {
                config.clear();
                changed = true;
            }
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (!value.valid.test(raw)) {
                    raw = value.defaultValue;
                    changed = true;
                }
                if (value.comment != null && !value.comment.equals(config.getComment(value.path))) {
                    changed = true;
                }
                value.load(raw);
            }
            if (changed) {
                save(file);
            }
        }
    }

    /** Writes every value in the spec's order, with its comment, then the section comments. */
    private void save(Path file) {
        try (CommentedFileConfig out = open(file)) {
            for (ConfigValue<?> value : values) {
                out.set(value.path, value.get());
                if (value.comment != null) {
                    out.setComment(value.path, value.comment);
                }
            }
            for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
                if (out.contains(section.getKey())) {
                    out.setComment(section.getKey(), section.getValue());
                }
            }
            out.save();
        }
    }

    private static CommentedFileConfig open(Path file) {
        return CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... lines) {
            return comment(String.join("\n", lines));
        }

        /** Opens a section; "a.b" opens two. The comment given just before belongs to the section. */
        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (comment != null) {
                sectionComments.put(List.copyOf(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + currentPath.size() + " exist");
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment(null)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, takeComment("Range: " + min + " ~ " + max), min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, takeComment("Range: " + min + " ~ " + max), min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private String takeComment(String rangeLine) {
            String text = comment;
            comment = null;
            if (rangeLine == null) {
                return text;
            }
            return text == null ? rangeLine : text + "\n" + rangeLine;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> other : values) {
                if (other.path.equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value " + String.join(".", value.getPath()) + " defined twice");
                }
            }
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.valid = valid;
            this.convert = convert;
        }

        /** The loaded value; the default before the config is loaded. */
        public T get() {
            return value != null ? value : defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        /**
         * Stores the converted value once, where Forge's ConfigValue reads it from the loaded
         * config, caches it and also offers set and save, which this stub lacks.
         */
        void load(Object raw) {
            value = convert.apply(raw);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean, raw -> (Boolean) raw);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment,
                    raw -> raw instanceof Integer i && i >= min && i <= max, raw -> (Integer) raw);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment,
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    raw -> ((Number) raw).doubleValue());
        }
    }
}
