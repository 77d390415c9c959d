// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.MemoryConfiguration (stubs/): a root section with optional defaults.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected ConfigurationOptions options;

    public MemoryConfiguration() { }

    @Override
    public Configuration getDefaults() { return defaults; }
    @Override
    public ConfigurationSection getParent() { return null; }

    @Override
    public ConfigurationOptions options() {
        // copyDefaults always reads false here, while Bukkit's options let it be set.
        if (options == null) options = new ConfigurationOptions();
        return options;
    }
}
