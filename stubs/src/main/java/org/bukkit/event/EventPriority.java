// Stand-in for Bukkit 1.8.8 org.bukkit.event.EventPriority (stubs/): listeners run lowest first, monitor last.
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, MONITOR }
