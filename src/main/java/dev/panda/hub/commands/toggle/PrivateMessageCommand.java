/*
 * Handles the toggleprivatemessage command, with aliases togglepm and tpm, for holders of
 * pandahub.togglepm. It looks up the sender's profile and hands both to ProfileHandler, which
 * flips the private-message flag and replies.
 */
package dev.panda.hub.commands.toggle;

import dev.panda.hub.handlers.ProfileHandler;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import org.bukkit.entity.Player;

public class PrivateMessageCommand extends BaseCommand {

    @Override
    @Command(name = "toggleprivatemessage", permission = "pandahub.togglepm", aliases = {"togglepm", "tpm"})
    public void onCommand(CommandArgs command) {
        final Player player = command.getPlayer();
        Profile profile = Profile.get(player);
        ProfileHandler.togglePrivateMessage(player, profile);
    }

}
