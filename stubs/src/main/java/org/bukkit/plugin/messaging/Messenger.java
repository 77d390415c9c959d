// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.messaging.Messenger (stubs/): implemented by StandardMessenger.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
    void registerOutgoingPluginChannel(Plugin plugin, String channel);
    void unregisterOutgoingPluginChannel(Plugin plugin);
    void unregisterIncomingPluginChannel(Plugin plugin);
    boolean isOutgoingChannelRegistered(Plugin plugin, String channel);
}
