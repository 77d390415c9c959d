// Stand-in for Bukkit 1.8.8 org.bukkit.event.HandlerList (stubs/): the registrations live in SimplePluginManager; this unregisters.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.SimplePluginManager;

public class HandlerList {
}
