/*
 * Subclasses hand themselves to the command manager during construction, before their own
 * constructor body has run.
 */
package dev.panda.hub.utilities.command;

import dev.panda.hub.module.ModuleService;

public abstract class BaseCommand {

    public BaseCommand() {
        ModuleService.getManagerModule().getCommandManager().registerCommands(this);
    }

    public abstract void onCommand(CommandArgs command);
}
