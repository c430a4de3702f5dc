// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec (plain, for the mod's build and runs).
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Config values in sections, kept in a plain TOML-ish file; values read back are checked (type, range, list elements). */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String[]> sections;
    private Path file;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String[]> sections) {
        this.values = List.copyOf(values);
        this.sections = sections;
    }

    public boolean isLoaded() { return loaded; }

    /** stand-in only: every value, in definition order. */
    public List<ConfigValue<?>> getValueList() { return values; }

    /** stand-in only: read the file (writing it with defaults when missing), correct values, write back corrections. */
    public synchronized void load(Path file) {
        this.file = file;
        Map<String, Object> raw = new HashMap<>();
        boolean dirty = !Files.exists(file);
        if (!dirty) {
            try {
                raw = TomlIsh.read(Files.readAllLines(file, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new RuntimeException("Failed to read config " + file, e);
            }
        }
        for (ConfigValue<?> v : values) {
            Object r = raw.get(String.join(".", v.path));
            Object c = v.correct(r);
            if (r == null || !TomlIsh.write(r).equals(TomlIsh.write(c))) dirty = true;
            v.value = c;
        }
        loaded = true;
        if (dirty) save();
    }

    /** Writes every value to the file it was loaded from (nothing before loading). */
    public synchronized void save() {
        if (file == null) return;
        List<String> out = new ArrayList<>();
        Map<List<String>, List<ConfigValue<?>>> bySection = new LinkedHashMap<>();
        bySection.put(List.of(), new ArrayList<>());
        sections.keySet().forEach(s -> bySection.put(s, new ArrayList<>()));
        for (ConfigValue<?> v : values)
            bySection.computeIfAbsent(v.path.subList(0, v.path.size() - 1), k -> new ArrayList<>()).add(v);
        bySection.forEach((section, vs) -> {
            String indent = section.isEmpty() ? "" : "\t";
            if (!section.isEmpty()) {
                if (!out.isEmpty()) out.add("");
                for (String c : sections.getOrDefault(section, new String[0])) out.add("#" + c);
                out.add("[" + String.join(".", section) + "]");
            }
            for (ConfigValue<?> v : vs) {
                // Comments are written only as given, while Forge also adds a Range line for
                // ranged values and an Allowed Values line for enums.
                for (String c : v.comment) out.add(indent + "#" + c);
                out.add(indent + v.path.get(v.path.size() - 1) + " = " + TomlIsh.write(v.get()));
            }
        });
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.write(file, out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Failed to write config " + file, e);
        }
    }

    private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String[]> sections = new LinkedHashMap<>();
        private String[] comment = new String[0];

        public Builder comment(String comment) { return comment(new String[]{comment}); }
        public Builder comment(String... comment) { this.comment = comment; return this; }

        public Builder push(String path) { return push(split(path)); }
        public Builder push(List<String> path) {
            currentPath.addAll(path);
            sections.merge(List.copyOf(currentPath), comment, (a, b) -> b.length > 0 ? b : a);
            comment = new String[0];
            return this;
        }
        public Builder pop() { return pop(1); }
        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(v.path);
            for (ConfigValue<?> o : values)
                if (o.path.equals(full)) throw new IllegalArgumentException("Config value " + String.join(".", full) + " defined twice");
            v.path = List.copyOf(full);
            v.comment = comment;
            comment = new String[0];
            values.add(v);
            return v;
        }

        public BooleanValue define(String path, boolean defaultValue) { return define(split(path), defaultValue); }
        public BooleanValue define(List<String> path, boolean defaultValue) { return add(new BooleanValue(path, defaultValue)); }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(split(path), defaultValue, min, max)); }
        public LongValue defineInRange(String path, long defaultValue, long min, long max) { return add(new LongValue(split(path), defaultValue, min, max)); }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(new DoubleValue(split(path), defaultValue, min, max)); }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) { return add(new EnumValue<>(split(path), defaultValue)); }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(split(path), defaultValue, elementValidator);
        }
        public <T> ConfigValue<List<? extends T>> defineList(List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ListValue<T>(path, defaultValue, elementValidator, false));
        }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineListAllowEmpty(split(path), defaultValue, elementValidator);
        }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ListValue<T>(path, defaultValue, elementValidator, true));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, new LinkedHashMap<>(sections));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        String[] comment = new String[0];
        private final T defaultValue;
        private final Predicate<Object> validator;
        Object value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = Objects.requireNonNull(defaultValue, "Default value can not be null");
            this.validator = validator;
        }

        public T getDefault() { return defaultValue; }

        /** The value read from the file, or set; the default before the config is loaded. */
        @Override
        @SuppressWarnings("unchecked")
        public T get() { return value == null ? defaultValue : (T) value; }

        /** Stores the value (not written to the file until save()). */
        public void set(T value) { this.value = Objects.requireNonNull(value); }

        /** The value to keep for a raw value read from the file (null = missing). */
        Object correct(Object raw) { return raw != null && validator.test(raw) ? raw : defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def, o -> o instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;
        IntValue(List<String> path, int def, int min, int max) { super(path, def, o -> o instanceof Number); this.min = min; this.max = max; }
        @Override Object correct(Object raw) {
            if (!(raw instanceof Number n) || raw instanceof Double || raw instanceof Float) return getDefault();
            return (int) Math.max(min, Math.min(max, n.longValue()));
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        private final long min, max;
        LongValue(List<String> path, long def, long min, long max) { super(path, def, o -> o instanceof Number); this.min = min; this.max = max; }
        @Override Object correct(Object raw) {
            if (!(raw instanceof Number n) || raw instanceof Double || raw instanceof Float) return getDefault();
            return Math.max(min, Math.min(max, n.longValue()));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;
        DoubleValue(List<String> path, double def, double min, double max) { super(path, def, o -> o instanceof Number); this.min = min; this.max = max; }
        @Override Object correct(Object raw) {
            if (!(raw instanceof Number n) || Double.isNaN(n.doubleValue())) return getDefault();
            return Math.max(min, Math.min(max, n.doubleValue()));
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T def) { super(path, def, o -> true); }
        @Override Object correct(Object raw) {
            if (getDefault().getDeclaringClass().isInstance(raw)) return raw;
            if (raw instanceof String s)
                for (T c : getDefault().getDeclaringClass().getEnumConstants())
                    if (c.name().equalsIgnoreCase(s)) return c;
            return getDefault();
        }
    }

    static class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;
        private final boolean allowEmpty;
        ListValue(List<String> path, List<? extends T> def, Predicate<Object> elementValidator, boolean allowEmpty) {
            super(path, List.copyOf(def), o -> o instanceof List);
            this.elementValidator = elementValidator;
            this.allowEmpty = allowEmpty;
        }
        @Override Object correct(Object raw) {
            if (!(raw instanceof List<?> list)) return getDefault();
            // numbers take the element type of the default list, so a List<Double> stays one
            Class<?> numType = getDefault().isEmpty() ? null : getDefault().get(0).getClass();
            List<Object> out = new ArrayList<>();
            for (Object o : list) {
                if (o instanceof Number n && numType != null && Number.class.isAssignableFrom(numType)) {
                    if (numType == Double.class) o = n.doubleValue();
                    else if (n.doubleValue() == Math.rint(n.doubleValue()) && numType == Integer.class && n.longValue() == n.intValue()) o = n.intValue();
                    else if (n.doubleValue() == Math.rint(n.doubleValue()) && numType == Long.class) o = n.longValue();
                }
                if (elementValidator.test(o)) out.add(o);
            }
            if (out.isEmpty() && !allowEmpty) return getDefault();
            return Collections.unmodifiableList(out);
        }
    }

    /** The plain file format: reading and writing values. */
    static final class TomlIsh {
        static Map<String, Object> read(List<String> lines) {
            Map<String, Object> out = new HashMap<>();
            String section = "";
            for (String line : lines) {
                String s = line.strip();
                if (s.isEmpty() || s.startsWith("#")) continue;
                if (s.startsWith("[")) {
                    int end = s.indexOf(']');
                    section = (end < 0 ? s.substring(1) : s.substring(1, end)).strip().replace("\"", "");
                    continue;
                }
                int eq = s.indexOf('=');
                if (eq < 0) continue;
                String key = s.substring(0, eq).strip().replace("\"", "");
                Object v = new Cursor(s.substring(eq + 1)).value();
                // A repeated key keeps its last value here, while TOML treats a key defined twice
                // as an error.
                if (v != null) out.put(section.isEmpty() ? key : section + "." + key, v);
            }
            return out;
        }

        static String write(Object v) {
            if (v instanceof String s) return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            if (v instanceof Enum<?> e) return "\"" + e.name() + "\"";
            if (v instanceof List<?> l) {
                StringJoiner j = new StringJoiner(", ", "[", "]");
                l.forEach(o -> j.add(write(o)));
                return j.toString();
            }
            return String.valueOf(v);
        }

        private static final class Cursor {
            final String s; int i;
            Cursor(String s) { this.s = s; }
            void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
            Object value() {
                skip();
                if (i >= s.length()) return null;
                char c = s.charAt(i);
                if (c == '"' || c == '\'') {
                    StringBuilder b = new StringBuilder();
                    for (i++; i < s.length() && s.charAt(i) != c; i++) {
                        // A backslash keeps the next character as it is, in either quote style, so
                        // \n reads as n, while in TOML it is a newline in double quotes and stays
                        // a backslash in single quotes.
                        if (s.charAt(i) == '\\' && i + 1 < s.length()) i++;
                        b.append(s.charAt(i));
                    }
                    i++;
                    return b.toString();
                }
                if (c == '[') {
                    i++;
                    List<Object> list = new ArrayList<>();
                    while (true) {
                        skip();
                        if (i >= s.length()) return list;
                        if (s.charAt(i) == ']') { i++; return list; }
                        if (s.charAt(i) == ',') { i++; continue; }
                        Object o = value();
                        if (o == null) return list;
                        list.add(o);
                    }
                }
                // Unquoted text that is neither a boolean nor a number is kept as a string here,
                // where a TOML parser rejects it.
                int start = i;
                while (i < s.length() && ",]#".indexOf(s.charAt(i)) < 0) i++;
                String t = s.substring(start, i).strip();
                if (t.equals("true") || t.equals("false")) return Boolean.parseBoolean(t);
                try {
                    long l = Long.parseLong(t.replace("_", ""));
                    return l == (int) l ? (Object) (int) l : (Object) l;
                } catch (NumberFormatException e) { /* not an integer */ }
                // TOML's inf, nan and 0x hex forms fail both parses here and come back as plain
                // strings.
                try {
                    return Double.parseDouble(t.replace("_", ""));
                } catch (NumberFormatException e) {
                    return t;
                }
            }
        }
    }
}
