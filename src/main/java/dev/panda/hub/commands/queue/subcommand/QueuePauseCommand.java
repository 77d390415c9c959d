/*
 * Handles /queue pause <server>. It looks the named queue up in the plugin's queue handler, flips
 * its paused flag and reports the new state to the sender.
 */
package dev.panda.hub.commands.queue.subcommand;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.queue.Queue;
import dev.panda.hub.services.QueueService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import org.bukkit.entity.Player;

public class QueuePauseCommand extends BaseCommand {

    @Command(name = "queue.pause", permission = "pandahub.queue.pause")
    @Override
    public void onCommand(CommandArgs command) {
        Player player = command.getPlayer();
        String[] args = command.getArgs();

        // Without a server argument, only the usage line is sent.
        if (args.length < 1) {
            ChatUtil.message(player, "&cUsage: /queue pause <server>");
            return;
        }

        Queue queue = PandaHub.get().getQueueHandler().getQueue(args[0]);
        if (queue == null) {
            // An unknown name gets the configured not-found message, with the typed name
            // substituted for %SERVER%.
            ChatUtil.message(player, QueueService.QUEUE_NOT_FOUND.replace("%SERVER%", args[0]));
            return;
        }

        // This toggles rather than sets, so running the command twice restores the original state.
        // The message reads the flag after the flip.
        queue.setPaused(!queue.isPaused());
        ChatUtil.message(player, (queue.isPaused() ? "&cThe queue &f" : "&aThe queue &f") + queue.getServer() + (queue.isPaused() ? " &chas been paused." : " &ahas been unpaused."));
    }
}
