// Stand-in for Bukkit 1.8.8 org.bukkit.event.HandlerList (stubs/): the registrations live in SimplePluginManager, which matches an event to its listeners by this list.
package org.bukkit.event;

/**
 * Holds no listeners here, unlike Bukkit's HandlerList, which stores the registrations.
 */
public class HandlerList {
}
