// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.IllegalPluginAccessException (stubs/).
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String msg) {
        super(msg);
    }
}
