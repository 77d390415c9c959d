// Stand-in for Bukkit 1.8.8 org.bukkit.command.Command (stubs/): a named command with aliases and a permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private String name, label, description, permission;
    private List<String> aliases;

    protected Command(String name) {
        this(name, "", "/" + name, new ArrayList<>());
    }

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.label = name;
        this.description = description;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() { return name; }
    public String getLabel() { return label; }
    public boolean setLabel(String label) { this.label = label; return true; }
    public String getPermission() { return permission; }
    public void setPermission(String permission) { this.permission = permission; }
    public List<String> getAliases() { return aliases; }

    /**
     * Always succeeds and keeps no reference to the map in this stub; Bukkit records the map and
     * refuses registration with a second one.
     */
    public boolean register(CommandMap commandMap) {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getName() + '(' + name + ')';
    }
}
