// Stand-in for Bukkit 1.8.8 org.bukkit.event.HandlerList (stubs/): the registrations live in SimplePluginManager; this unregisters.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;

public class HandlerList {

    public static void unregisterAll() {
        ((SimplePluginManager) Bukkit.getPluginManager()).unregister(null, null);
    }

    public static void unregisterAll(Plugin plugin) {
        ((SimplePluginManager) Bukkit.getPluginManager()).unregister(plugin, null);
    }

    public static void unregisterAll(Listener listener) {
        ((SimplePluginManager) Bukkit.getPluginManager()).unregister(null, listener);
    }

    public void unregister(Listener listener) {
        unregisterAll(listener);
    }
}
