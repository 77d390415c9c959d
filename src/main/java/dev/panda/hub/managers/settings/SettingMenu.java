/*
 * Builds the settings inventory from every enabled setting the manager has loaded, placing each
 * one's button at its configured slot. The title and the row count come from SettingService.
 */
package dev.panda.hub.managers.settings;

import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.SettingService;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class SettingMenu extends Menu {

    @Override
    public String getTitle(Player player) {
        return SettingService.SETTING_TITLE;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = new HashMap<>();

        // The settings are re-read on each call, so a reload shows up the next time the buttons
        // are built.
        for (Setting setting : ModuleService.getManagerModule().getSettingManager().getSettings().values()){
            if (setting.isEnable()){
                // Two enabled settings with the same slot overwrite each other, and since the
                // map's order is unspecified, either may win.
                buttons.put(setting.getSlot(), new SettingButton(setting));
            }
        }

        return buttons;
    }

    @Override
    public int getSize() {
        // The size is rows times nine: a SETTING_SIZE of 3 gives 27 slots.
        return 9 * SettingService.SETTING_SIZE;
    }
}
