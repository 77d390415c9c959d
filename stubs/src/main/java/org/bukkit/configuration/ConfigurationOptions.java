// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.ConfigurationOptions (stubs/).
package org.bukkit.configuration;

public class ConfigurationOptions {
    private boolean copyDefaults;

    public boolean copyDefaults() { return copyDefaults; }
}
