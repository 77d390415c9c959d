/*
 * Toggles the calling player's build mode by adding or removing their UUID in the shared
 * BuildHandler.BUILD_MODE set, then tells them the new state with the matching LangService
 * message.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.handlers.BuildHandler;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import org.bukkit.entity.Player;

public class BuildCommand extends BaseCommand {

    @Override
    @Command(name = "build", permission = "pandahub.build")
    public void onCommand(CommandArgs args) {
        Player player = args.getPlayer();
        // The boolean is turned into 1 or 0 only to pass through isNonZero; true means the player
        // is already in build mode, so this call switches it off.
        if (isNonZero(BuildHandler.isBuildMode(player) ? 1 : 0)) {
            BuildHandler.BUILD_MODE.remove(player.getUniqueId());
            ChatUtil.message(player, LangService.BUILD_DISABLE);
        }
        else {
            BuildHandler.BUILD_MODE.add(player.getUniqueId());
            ChatUtil.message(player, LangService.BUILD_ENABLE);
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
