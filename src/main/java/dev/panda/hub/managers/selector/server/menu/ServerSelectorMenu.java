/*
 * Builds the top-level server selector inventory. Its row count and title come from
 * SelectorService settings, and empty slots are filled with FillButton when MainService enables
 * it. Each configured ServerSelector that the viewer may see becomes a ServerSelectorButton at
 * that selector's own slot.
 */
package dev.panda.hub.managers.selector.server.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.selector.server.ServerSelector;
import dev.panda.hub.managers.selector.server.menu.buttons.ServerSelectorButton;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.services.SelectorService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.entity.Player;

public class ServerSelectorMenu extends Menu {

    @Override
    public int getSize() {
        // The setting is a row count and each inventory row has 9 slots, so 3 rows give 27 slots.
        return SelectorService.SERVER_SELECTOR_SIZE * 9;
    }

    @Override
    public boolean isPlaceholder() {
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(SelectorService.SERVER_SELECTOR_TITLE);
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        // A new map is built on every call, so permission changes apply the next time buttons are
        // fetched.
        Map<Integer, Button> buttons = Maps.newHashMap();

        for (ServerSelector serverSelector : ModuleService.getManagerModule().getSelectorManager().getServerSelectorManager().getServers()) {
            // An empty permission means everyone sees the entry; otherwise the player must hold
            // it. If two selectors share a slot, the later one in iteration order replaces the
            // earlier.
            if(!serverSelector.getPermission().isEmpty() && !player.hasPermission(serverSelector.getPermission())) continue;

            buttons.put(serverSelector.getSlot(), new ServerSelectorButton(serverSelector));
        }
        return buttons;
    }
}
