/*
 * A menu button bound to one LobbySelector. Its item is that selector's per-player icon. Any
 * click, whatever the click type or hotbar key, sends the player to the selector's lobby server
 * through ServerUtil.sendBungeeServer.
 */
package dev.panda.hub.managers.selector.lobby.menu.buttons;

import dev.panda.hub.managers.selector.lobby.LobbySelector;
import dev.panda.hub.utilities.ServerUtil;
import dev.panda.hub.utilities.menu.Button;

import lombok.AllArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
public class LobbySelectorButton extends Button {

    private final LobbySelector lobbySelector;

    @Override
    public ItemStack getButtonItem(Player player) {
        return lobbySelector.getIcon(player);
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        ServerUtil.sendBungeeServer(player, lobbySelector.getLobby());
    }

}
