/*
 * Handles /settings (alias /setting) by playing an orb pickup sound to the player and then opening
 * a settings menu.
 */
package dev.panda.hub.commands;

import dev.panda.hub.managers.settings.SettingMenu;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;
import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;

public class SettingsCommand extends BaseCommand {

    @Override
    @Command(name = "settings",
            aliases = {"setting"})
    public void onCommand(CommandArgs commandArgs) {
        CompatibleSound.ORB_PICKUP.play(commandArgs.getPlayer());
        // A new SettingMenu is created per use, opened after the sound cue for the same player.
        new SettingMenu().openMenu(commandArgs.getPlayer());
    }
}
