// Stand-in for Bukkit 1.8.8 org.bukkit.command.CommandSender (stubs/).
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);
    String getName();
}
