// Stand-in for Bukkit 1.8.8 org.bukkit.command.SimpleCommandMap (stubs/): command registry and dispatcher of the in-memory server.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Console;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();
    private final Server server;

    /**
     * No built-in commands are registered here, whereas Bukkit's constructor adds its default
     * commands such as version and plugins.
     */
    public SimpleCommandMap(Server server) {
        this.server = server;
    }

    @Override
    public boolean register(String label, String fallbackPrefix, Command command) {
        label = label.toLowerCase().trim();
        fallbackPrefix = fallbackPrefix.toLowerCase().trim();
        boolean registered = register(label, command, false, fallbackPrefix);
        for (String alias : command.getAliases()) register(alias.toLowerCase(), command, true, fallbackPrefix);
        if (!registered) command.setLabel(fallbackPrefix + ":" + label);
        command.register(this);
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String fallbackPrefix) {
        knownCommands.put(fallbackPrefix + ":" + label, command);
        if (isAlias && knownCommands.containsKey(label)) return false;
        if (knownCommands.containsKey(label) && knownCommands.get(label).getLabel().equals(label)) return false;
        if (!isAlias) command.setLabel(label);
        knownCommands.put(label, command);
        return true;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String sentCommandLabel = args[0].toLowerCase();
        Command target = getCommand(sentCommandLabel);
        if (target == null) return false;
        try {
            target.execute(sender, sentCommandLabel, Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable ex) {
            // A failure is logged and reported to the sender here; Bukkit's dispatch instead
            // rethrows it wrapped in a CommandException.
            Console.error("Unhandled exception executing '" + commandLine + "' in " + target, ex);
            sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }
}
