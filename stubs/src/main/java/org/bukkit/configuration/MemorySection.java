// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.MemorySection (stubs/): nested sections in insertion order, dotted paths,
// falling back to the root's defaults; getters convert like Bukkit (missing int 0, missing string null, missing string list empty).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final ConfigurationSection parent;
    private final String path, fullPath;

    protected MemorySection() {
        if (!(this instanceof Configuration)) throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        path = "";
        fullPath = "";
        parent = null;
        root = (Configuration) this;
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.path = path;
        this.parent = parent;
        this.root = parent.getRoot();
        this.fullPath = createPath(parent, path);
    }

    private static String createPath(ConfigurationSection section, String key) {
        StringBuilder builder = new StringBuilder();
        for (ConfigurationSection parent = section; parent != null && parent.getParent() != null; parent = parent.getParent()) {
            if (builder.length() > 0) builder.insert(0, '.');
            builder.insert(0, parent.getName());
        }
        if (key != null && !key.isEmpty()) {
            if (builder.length() > 0) builder.append('.');
            builder.append(key);
        }
        return builder.toString();
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        if (root.options().copyDefaults() && getDefaultSection() != null) result.addAll(getDefaultSection().getKeys(deep));
        mapChildrenKeys(result, this, deep);
        return result;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (root.options().copyDefaults() && getDefaultSection() != null) result.putAll(getDefaultSection().getValues(deep));
        mapChildrenValues(result, this, deep);
        return result;
    }

    private void mapChildrenKeys(Set<String> output, MemorySection section, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            output.add(createPath(section, entry.getKey()).substring(fullPath.isEmpty() ? 0 : fullPath.length() + 1));
            if (deep && entry.getValue() instanceof MemorySection) mapChildrenKeys(output, (MemorySection) entry.getValue(), true);
        }
    }

    private void mapChildrenValues(Map<String, Object> output, MemorySection section, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            output.put(createPath(section, entry.getKey()).substring(fullPath.isEmpty() ? 0 : fullPath.length() + 1), entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection) mapChildrenValues(output, (MemorySection) entry.getValue(), true);
        }
    }

    @Override
    public boolean contains(String path) { return get(path) != null; }

    @Override
    public String getName() { return path; }
    @Override
    public Configuration getRoot() { return root; }
    @Override
    public ConfigurationSection getParent() { return parent; }

    private ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        return defaults != null && defaults.isConfigurationSection(fullPath) ? defaults.getConfigurationSection(fullPath) : null;
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        ConfigurationSection section = this;
        int i1 = -1, i2;
        // The separator is fixed at '.' in this stub, here and in set and createSection; Bukkit
        // reads it from the root's options, so a custom path separator has no effect in this stub.
        while ((i1 = path.indexOf('.', i2 = i1 + 1)) != -1) {
            section = section.getConfigurationSection(path.substring(i2, i1));
            if (section == null) return def;
        }
        String key = path.substring(i2);
        if (section == this) {
            Object result = map.get(key);
            return result == null ? def : result;
        }
        return section.get(key, def);
    }

    protected Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null || defaults == this ? null : defaults.get(createPath(this, path));
    }

    @Override
    public void set(String path, Object value) {
        ConfigurationSection section = this;
        int i1 = -1, i2;
        while ((i1 = path.indexOf('.', i2 = i1 + 1)) != -1) {
            String node = path.substring(i2, i1);
            ConfigurationSection subSection = section.getConfigurationSection(node);
            section = subSection == null ? section.createSection(node) : subSection;
        }
        String key = path.substring(i2);
        if (section == this) {
            if (value == null) map.remove(key);
            else map.put(key, value);
        } else {
            section.set(key, value);
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = this;
        int i1 = -1, i2;
        while ((i1 = path.indexOf('.', i2 = i1 + 1)) != -1) {
            String node = path.substring(i2, i1);
            ConfigurationSection subSection = section.getConfigurationSection(node);
            section = subSection == null ? section.createSection(node) : subSection;
        }
        String key = path.substring(i2);
        if (section == this) {
            ConfigurationSection result = new MemorySection(this, key);
            map.put(key, result);
            return result;
        }
        return section.createSection(key);
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() instanceof Map) section.createSection(entry.getKey().toString(), (Map<?, ?>) entry.getValue());
            else section.set(entry.getKey().toString(), entry.getValue());
        }
        return section;
    }

    @Override
    public String getString(String path) { return getString(path, null); }

    @Override
    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null && !(val instanceof ConfigurationSection) ? val.toString() : def;
    }

    @Override
    public int getInt(String path) { return getInt(path, 0); }

    @Override
    public int getInt(String path, int def) {
        Object val = get(path, def);
        // A value that is not a Number is parsed with Double.valueOf and truncated, so "12" gives
        // 12, "1.9" gives 1, and "x" or null gives def; getDouble does the same. Bukkit's getInt
        // and getDouble return def for anything that is not a Number.
        return val instanceof Number ? ((Number) val).intValue() : parse(val, def).intValue();
    }

    @Override
    public boolean getBoolean(String path) { return getBoolean(path, false); }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    @Override
    public double getDouble(String path) { return getDouble(path, 0); }

    @Override
    public double getDouble(String path, double def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).doubleValue() : parse(val, def).doubleValue();
    }

    private static Number parse(Object val, Number def) {
        try {
            return val == null ? def : Double.valueOf(val.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public List<?> getList(String path) { return getList(path, null); }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object val = get(path, def);
        return val instanceof List ? (List<?>) val : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<>();
        if (list == null) return result;
        for (Object object : list) if (object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) result.add(String.valueOf(object));
        return result;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
        val = get(path, getDefault(path));
        return val instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', root='" + root.getClass().getSimpleName() + "']";
    }
}
