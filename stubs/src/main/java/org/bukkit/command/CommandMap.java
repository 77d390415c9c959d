// Stand-in for Bukkit 1.8.8 org.bukkit.command.CommandMap (stubs/).
package org.bukkit.command;

public interface CommandMap {
    boolean register(String label, String fallbackPrefix, Command command);
    boolean dispatch(CommandSender sender, String cmdLine);
    Command getCommand(String name);
}
