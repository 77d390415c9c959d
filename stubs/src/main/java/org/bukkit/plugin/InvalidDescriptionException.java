// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.InvalidDescriptionException (stubs/).
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(String message) {
        super(message);
    }
}
