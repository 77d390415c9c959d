/*
 * Handles togglescoreboard and its four aliases under pandahub.toggleboard. It resolves the
 * sender's profile and passes both to ProfileHandler.toggleScoreboard, which flips the flag, adds
 * or removes the player's board, and replies.
 */
package dev.panda.hub.commands.toggle;

import dev.panda.hub.handlers.ProfileHandler;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import org.bukkit.entity.Player;

public class ScoreboardCommand extends BaseCommand {

    @Override
    @Command(name = "togglescoreboard", permission = "pandahub.toggleboard", aliases = {"togglesb", "tsb", "toggleboard", "tboard"})
    public void onCommand(CommandArgs command) {
        final Player player = command.getPlayer();
        Profile profile = Profile.get(player);
        ProfileHandler.toggleScoreboard(player, profile);
    }

}
