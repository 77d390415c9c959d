// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.ServicePriority (stubs/).
package org.bukkit.plugin;

public enum ServicePriority { Lowest, Low, Normal, High, Highest }
