// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.messaging.StandardMessenger (stubs/): which plug-in may send or listen on which channel.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.Plugin;

/**
 * Holds each plug-in's outgoing channels as a set; nothing ever adds incoming channels.
 */
public class StandardMessenger implements Messenger {
    private final Map<Plugin, Set<String>> outgoing = new HashMap<>();
    private final Map<Plugin, List<String>> incomingByPlugin = new HashMap<>();

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.computeIfAbsent(plugin, p -> new HashSet<>()).add(channel);
    }

    @Override
    public void unregisterOutgoingPluginChannel(Plugin plugin) {
        outgoing.remove(plugin);
    }

    @Override
    public void unregisterIncomingPluginChannel(Plugin plugin) {
        incomingByPlugin.remove(plugin);
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.containsKey(plugin) && outgoing.get(plugin).contains(channel);
    }

    public static void validatePluginMessage(Messenger messenger, Plugin source, String channel, byte[] message) {
        // Only registration is checked here; Bukkit also rejects nulls and oversized messages.
        if (!messenger.isOutgoingChannelRegistered(source, channel)) throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
    }
}
