// Stand-in for Bukkit 1.8.8 org.bukkit.command.CommandMap (stubs/).
package org.bukkit.command;

import java.util.List;

public interface CommandMap {
    void registerAll(String fallbackPrefix, List<Command> commands);
    boolean register(String label, String fallbackPrefix, Command command);
    boolean register(String fallbackPrefix, Command command);
    boolean dispatch(CommandSender sender, String cmdLine);
    void clearCommands();
    Command getCommand(String name);
}
