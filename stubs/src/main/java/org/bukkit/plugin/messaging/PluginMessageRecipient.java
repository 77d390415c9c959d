// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.messaging.PluginMessageRecipient (stubs/).
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface PluginMessageRecipient {
    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
