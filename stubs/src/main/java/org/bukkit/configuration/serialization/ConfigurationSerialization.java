// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.serialization.ConfigurationSerialization (stubs/):
// maps the YAML "==" alias to a class and calls its static deserialize(Map).
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.craftbukkit.StandInItemMeta;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

    static {
        registerClass(ItemStack.class, ItemStack.class.getName());
        registerClass(Color.class, "Color");
        registerClass(StandInItemMeta.class, "ItemMeta");
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
    }

    public static String getAlias(Class<? extends ConfigurationSerializable> clazz) {
        for (Map.Entry<String, Class<? extends ConfigurationSerializable>> e : aliases.entrySet()) if (e.getValue() == clazz) return e.getKey();
        for (Map.Entry<String, Class<? extends ConfigurationSerializable>> e : aliases.entrySet()) if (e.getValue().isAssignableFrom(clazz)) return e.getKey();
        return clazz.getName();
    }

    public static Class<? extends ConfigurationSerializable> getClassByAlias(String alias) {
        return aliases.get(alias);
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        String alias = (String) args.get(SERIALIZED_TYPE_KEY);
        if (alias == null) throw new IllegalArgumentException("Args doesn't contain type key ('" + SERIALIZED_TYPE_KEY + "')");
        Class<? extends ConfigurationSerializable> clazz = getClassByAlias(alias);
        try {
            // An unregistered alias is tried as a class name, and only a static deserialize(Map)
            // is used; Bukkit rejects unknown aliases, also tries valueOf(Map) and a Map
            // constructor, and returns null on failure.
            if (clazz == null) clazz = Class.forName(alias).asSubclass(ConfigurationSerializable.class);
            Method method = clazz.getMethod("deserialize", Map.class);
            return (ConfigurationSerializable) method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + alias, e);
        }
    }
}
