/*
 * Builds a Bukkit inventory menu that lists the lobby selectors. getButtons places one
 * LobbySelectorButton for each configured lobby at that lobby's own slot. The size is the
 * configured row count times nine. getPlaceholderButton supplies a FillButton, and isPlaceholder
 * follows the global fill setting. The title is the configured string, colour-translated.
 */
package dev.panda.hub.managers.selector.lobby.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.selector.lobby.LobbySelector;
import dev.panda.hub.managers.selector.lobby.menu.buttons.LobbySelectorButton;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.services.SelectorService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.entity.Player;

public class LobbySelectorMenu extends Menu {

    @Override
    public int getSize() {
        // configured size is in rows of nine slots
        return 9 * SelectorService.LOBBY_SELECTOR_SIZE;
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        // A fresh map is built on every call, so the buttons always reflect the current lobby
        // list.
        Map<Integer, Button> buttons = Maps.newHashMap();

        for (LobbySelector lobbySelector : ModuleService.getManagerModule().getSelectorManager().getLobbySelectorManager().getLobbies()) {
            // HashMap.put replaces an existing entry, so if two lobbies share a slot, the later
            // one in iteration order wins.
            buttons.put(lobbySelector.getSlot(), new LobbySelectorButton(lobbySelector));
        }

        return buttons;
    }

    @Override
    public boolean isPlaceholder() {
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(SelectorService.LOBBY_SELECTOR_TITLE);
    }
}
