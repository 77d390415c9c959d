/*
 * Handles togglesound, alias tsound, under pandahub.togglesound. The sender's profile is looked
 * up, and ProfileHandler.toggleSound flips its sound flag and messages the player the new state.
 */
package dev.panda.hub.commands.toggle;

import dev.panda.hub.handlers.ProfileHandler;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import org.bukkit.entity.Player;

public class SoundCommand extends BaseCommand {

    @Override
    @Command(name = "togglesound", permission = "pandahub.togglesound", aliases = "tsound")
    public void onCommand(CommandArgs command) {
        final Player player = command.getPlayer();
        final Profile profile = Profile.get(player);
        ProfileHandler.toggleSound(player, profile);
    }

}
