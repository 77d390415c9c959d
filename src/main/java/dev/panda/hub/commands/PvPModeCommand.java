/*
 * Opens the PvP mode menu for the player running /pvpmode, which requires the pandahub.pvpmode
 * permission.
 */
package dev.panda.hub.commands;

import dev.panda.hub.managers.pvp.menu.PvPMenu;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

public class PvPModeCommand extends BaseCommand {

    @Override
    @Command(name = "pvpmode", permission = "pandahub.pvpmode")
    public void onCommand(CommandArgs commandArgs) {
        // A fresh PvPMenu instance is built on every invocation.
        new PvPMenu().openMenu(commandArgs.getPlayer());
    }
}
