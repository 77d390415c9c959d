// Stand-in for Bukkit 1.8.8 org.bukkit.command.CommandExecutor (stubs/).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
