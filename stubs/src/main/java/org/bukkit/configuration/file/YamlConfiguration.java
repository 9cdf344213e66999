// Paper stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration {
    private final Map<String, Object> values;

    public YamlConfiguration(InputStream in) { values = Objects.requireNonNullElse(new Yaml().load(in), new LinkedHashMap<>()); }

    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) { return new YamlConfiguration(in); } catch (IOException e) { return new YamlConfiguration(InputStream.nullInputStream()); }
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public boolean isSet(String path) { return get(path) != null; }
    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
    public int getInt(String path, int def) { return get(path) instanceof Number value ? value.intValue() : def; }
    /**
     * Stores the raw path as one top-level key among the loaded values, so a dotted path can't be
     * reached through get, while Bukkit keeps defaults apart and nested.
     */
    public void addDefault(String path, Object value) { values.putIfAbsent(path, value); }
    public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }
}
