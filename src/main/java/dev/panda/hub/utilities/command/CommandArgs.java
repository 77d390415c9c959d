/*
 * Bundles the sender, the matched label and the remaining arguments handed to each annotated
 * command method.
 */
package dev.panda.hub.utilities.command;

import lombok.Getter;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Getter
public class CommandArgs {

    private final CommandSender sender;
    private final String label;
    private final String[] args;

    public CommandArgs(CommandSender sender, String label, String[] args) {
        this.sender = sender;
        this.label = label;
        this.args = args;
    }

    /**
     * Overrides the Lombok getter: stored labels use dots for subcommands, so queue.join is
     * returned as queue join.
     */
    public String getLabel() {
        return label.replace(".", " ");
    }

    /**
     * Returns null for console or any other non-player sender.
     */
    public Player getPlayer() {
        return sender instanceof Player ? (Player) sender : null;
    }
}
