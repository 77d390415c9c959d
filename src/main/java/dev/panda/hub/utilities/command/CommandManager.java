/*
 * Registers methods marked with the Command annotation as server commands, dispatches to them, and
 * hides a configured list of commands from players. Command names use dots for subcommands, such
 * as a.b; only the first segment is registered with the server's command map, while every dotted
 * name is kept in one lowercase map. When the server runs a root label, handleCommand finds the
 * longest dotted name matching the typed arguments, checks permission and sender type, and invokes
 * the method. The constructor must succeed in reading the command map before any registration.
 */
package dev.panda.hub.utilities.command;

import dev.panda.hub.PandaHub;
import dev.panda.hub.utilities.chat.ChatUtil;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CommandManager implements Listener {

    /**
     * Lowercase dotted name or alias, mapped to the method and the object it is invoked on.
     */
    private final Map<String, Map.Entry<Method, Object>> commands = new HashMap<>();
    /**
     * Root labels already registered with the command map, so each is registered once however many
     * subcommands share it.
     */
    private final Set<String> labels = new HashSet<>();
    private final PandaHub plugin;
    private final List<String> disabledCommands;
    private CommandMap commandMap;

    public CommandManager(PandaHub plugin, List<String> disabledCommands) {
        this.plugin = plugin;
        // Lowercased once here so the preprocess check can compare against lowercased input.
        this.disabledCommands = disabledCommands.stream().map(String::toLowerCase).collect(Collectors.toList());
        try {
            // The plugin manager offers no getter for its command map, so the field is read by
            // reflection from the manager's runtime class; if that fails, the exception is printed
            // and commandMap stays null.
            Field field = Bukkit.getPluginManager().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            this.commandMap = (CommandMap) field.get(Bukkit.getPluginManager());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void registerCommands(Object object) {
        // getMethods returns public methods, inherited ones included; each annotated method is
        // stored under its name and under every alias.
        for (Method method : object.getClass().getMethods()) {
            Command command = method.getAnnotation(Command.class);
            if (command == null) continue;
            registerCommand(command.name(), method, object);
            for (String alias : command.aliases()) {
                registerCommand(alias, method, object);
            }
        }
    }

    private void registerCommand(String name, Method method, Object object) {
        // A later registration with the same name replaces the earlier entry.
        commands.put(name.toLowerCase(), new AbstractMap.SimpleEntry<>(method, object));
        String label = name.split("\\.")[0].toLowerCase();
        if (!labels.add(label)) return;
        // Registered with the lowercased plugin name as fallback prefix, so the label also answers
        // as prefix:label; returning true keeps Bukkit from printing a usage message.
        commandMap.register(label, plugin.getName().toLowerCase(), new org.bukkit.command.Command(label) {
            @Override
            public boolean execute(CommandSender sender, String commandLabel, String[] args) {
                // Passes the registered root label, not the one typed, so a prefixed form resolves
                // to the same map keys.
                handleCommand(sender, label, args);
                return true;
            }
        });
    }

    private void handleCommand(CommandSender sender, String label, String[] args) {
        // Tries the longest candidate first: for label queue and args join hcf it looks up
        // queue.join.hcf, then queue.join, then queue. If queue.join matches at i = 1, the method
        // gets label queue.join and args [hcf]; if nothing matches, nothing is sent.
        for (int i = args.length; i >= 0; i--) {
            StringBuilder buffer = new StringBuilder(label);
            for (int x = 0; x < i; x++) {
                buffer.append(".").append(args[x].toLowerCase());
            }
            Map.Entry<Method, Object> entry = commands.get(buffer.toString());
            if (entry == null) continue;
            Command command = entry.getKey().getAnnotation(Command.class);
            // An empty permission means none is required.
            if (!command.permission().isEmpty() && !sender.hasPermission(command.permission())) {
                ChatUtil.sender(sender, "&cYou do not have permission to execute this command.");
                return;
            }
            if (command.inGameOnly() && !(sender instanceof Player)) {
                ChatUtil.sender(sender, "&cThis command can only be executed in game.");
                return;
            }
            try {
                // Each method is invoked with a single CommandArgs argument; exceptions thrown
                // inside it arrive wrapped in InvocationTargetException and are printed.
                entry.getKey().invoke(entry.getValue(), new CommandArgs(sender, buffer.toString(), Arrays.copyOfRange(args, i, args.length)));
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        // Drops the leading slash and keeps the first word, lowercased.
        String label = event.getMessage().substring(1).split(" ")[0].toLowerCase();
        // Strips a namespace prefix, so /bukkit:PL is checked as pl; with no colon, indexOf gives
        // -1 and the whole label is kept.
        if (disabledCommands.contains(label.substring(label.indexOf(':') + 1))) {
            // A blocked command gets a generic unknown-command reply instead of running.
            event.setCancelled(true);
            ChatUtil.message(event.getPlayer(), "Unknown command. Type \"/help\" for help.");
        }
    }
}
