// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.InvalidConfigurationException (stubs/).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String msg) { super(msg); }
    public InvalidConfigurationException(Throwable cause) { super(cause); }
}
