/*
 * Records once, in init, whether PlaceholderAPI is enabled, and registers the plugin's expansion
 * only in that case; isPlaceholderAPI returns false until init runs.
 */
package dev.panda.hub.utilities.placeholder;

import org.bukkit.Bukkit;

public class PlaceholderAPIHook {

    private static boolean placeholderAPI;

    public static void init() {
        placeholderAPI = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
        if (placeholderAPI) {
            new PlaceholderAPIExpansion().register();
        }
    }

    public static boolean isPlaceholderAPI() {
        return placeholderAPI;
    }
}
