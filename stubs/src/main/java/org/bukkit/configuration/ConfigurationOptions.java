// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.ConfigurationOptions (stubs/).
package org.bukkit.configuration;

public class ConfigurationOptions {
    private char pathSeparator = '.';
    private boolean copyDefaults;
    private String header;

    public char pathSeparator() { return pathSeparator; }
    public ConfigurationOptions pathSeparator(char value) { pathSeparator = value; return this; }
    public boolean copyDefaults() { return copyDefaults; }
    public ConfigurationOptions copyDefaults(boolean value) { copyDefaults = value; return this; }
    public String header() { return header; }
    public ConfigurationOptions header(String value) { header = value; return this; }
}
