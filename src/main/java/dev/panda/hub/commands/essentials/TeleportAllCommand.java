/*
 * Teleports every online player, the sender included, to the sender's location, then sends the
 * sender the TELEPORT_ALL text from LangService.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TeleportAllCommand extends BaseCommand {

    @Command(name = "teleportall", permission = "pandahub.teleportall", aliases = {"tpall"})
    @Override
    public void onCommand(CommandArgs args) {
        Player player = args.getPlayer();
        for (Player online : Bukkit.getOnlinePlayers()) {
            // The sender is in the online list too, so they are teleported to the spot where they
            // already stand.
            online.teleport(player.getLocation());
        }
        ChatUtil.message(player, LangService.TELEPORT_ALL);
    }
}
