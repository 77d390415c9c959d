// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.ServicesManager (stubs/): implemented by SimpleServicesManager.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);
    void unregisterAll(Plugin plugin);
    <T> T load(Class<T> service);
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
