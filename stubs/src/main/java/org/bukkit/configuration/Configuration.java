// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.Configuration (stubs/).
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    Configuration getDefaults();
    ConfigurationOptions options();
}
