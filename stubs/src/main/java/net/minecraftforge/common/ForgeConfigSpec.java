// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the config specification and its builder, plain working version.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Returns one message for each replaced value, whereas Forge's ForgeConfigSpec.correct returns
     * only a count of corrections.
     */
    @Override
    public List<String> correct(CommentedConfig data) {
        List<String> fixes = new ArrayList<>();
        for (ConfigValue<?> value : values) {
            Object raw = data.get(value.path);
            String problem = raw == null ? "is missing" : value.problem.apply(raw);
            if (problem != null) {
                String key = value.path.get(value.path.size() - 1);
                String shown = raw == null || raw instanceof List ? "" : " = " + (raw instanceof String ? "\"" + raw + "\"" : raw);
                fixes.add(key + shown + " " + problem + ", using " + value.shown());
                data.set(value.path, value.defaultValue);
            }
            // As in Forge, the file's comments are the spec's.
            if (value.comment != null) data.setComment(value.path, value.comment);
            else data.removeComment(value.path);
        }
        return fixes;
    }

    @Override
    public void acceptConfig(CommentedConfig data) {
        for (ConfigValue<?> value : values) {
            value.accept(data.get(value.path));
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) {
            currentPath.addAll(split(path));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop an empty path");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, v -> !(v instanceof Integer i)
                    ? (v instanceof Long ? "is out of range" : "is not a whole number")
                    : i < min || i > max ? "is out of range" : null, "Range: " + min + " ~ " + max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, v -> v instanceof Boolean ? null : "is not true or false"));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(fullPath(path), List.copyOf(defaultValue), v -> !(v instanceof List<?> list)
                    ? "is not a list" : list.stream().filter(elementValidator.negate()).findFirst()
                    .map(bad -> "has an invalid entry " + bad).orElse(null), null));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> other : values) {
                if (other.path.equals(value.path)) throw new IllegalArgumentException("Duplicate config key " + value.path);
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        /** What is wrong with a stored value, or null when it is valid. */
        final Function<Object, String> problem;
        final String comment;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, String> problem, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.problem = problem;
            this.comment = comment;
        }

        @SuppressWarnings("unchecked")
        void accept(Object loaded) {
            value = (T) loaded;
        }

        String shown() {
            return defaultValue instanceof List ? "the default list" : String.valueOf(defaultValue);
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, Function<Object, String> problem, String comment) {
            super(path, defaultValue, problem, comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, Function<Object, String> problem) {
            super(path, defaultValue, problem, null);
        }
    }
}
