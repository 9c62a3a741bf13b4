// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values by path ("a.b" reads key b of map a), falling back to the defaults. */
public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    protected final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    private static Object find(Map<String, Object> map, String path) {
        Object value = map;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) return null;
            value = section.get(part);
        }
        return value;
    }

    public Object get(String path) {
        Object value = find(root, path);
        // Defaults are looked up by the whole path as one key, not walked section by section as in
        // Paper.
        return value != null ? value : defaults.get(path);
    }

    public boolean isSet(String path) {
        return find(root, path) != null;
    }

    /**
     * Stores the whole path as one top-level key, so a dotted path set here is not found by get,
     * unlike Paper, which creates nested sections.
     */
    public void set(String path, Object value) {
        root.put(path, value);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    /** Takes every top-level value of another configuration as a default. */
    public void setDefaults(FileConfiguration configuration) {
        defaults.putAll(configuration.root);
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    public String saveToString() {
        Map<String, Object> values = new LinkedHashMap<>();
        if (options.copyDefaults()) values.putAll(defaults);
        values.putAll(root);
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n";
        return header + new Yaml(dumper).dump(values);
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) Files.createDirectories(file.getParentFile().toPath());
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
}
