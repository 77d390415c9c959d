/*
 * Routes inventory clicks to the button of the menu a player has open, and forgets that menu when
 * the inventory closes or the player quits; it registers itself as a listener on construction.
 */
package dev.panda.hub.utilities.menu;

import dev.panda.hub.PandaHub;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ButtonListener implements Listener {

    public ButtonListener() {
        Bukkit.getPluginManager().registerEvents(this, PandaHub.get());
    }

    @EventHandler
    private void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player player = (Player) event.getWhoClicked();
        Menu menu = Menu.getOpenedMenus().get(player.getUniqueId());
        if (menu == null) return;

        // Every click is cancelled while a menu is tracked, even in the player's own inventory, so
        // items cannot be moved.
        event.setCancelled(true);
        // Top-inventory clicks have equal slot and raw slot; clicks where the two differ come from
        // the player's own inventory and are ignored.
        if (event.getSlot() != event.getRawSlot()) return;

        Button button = menu.getButtons().get(event.getSlot());
        if (button == null) return;

        button.clicked(player, event.getSlot(), event.getClick(), event.getHotbarButton());

        // Redraws only if the button did not open a different menu and the menu asks for it; the
        // identity check keeps a menu the player just left from reopening.
        if (Menu.getOpenedMenus().get(player.getUniqueId()) == menu && menu.isUpdateAfterClick()) {
            menu.openMenu(player);
        }
    }

    @EventHandler
    private void onClose(InventoryCloseEvent event) {
        Menu.getOpenedMenus().remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    private void onQuit(PlayerQuitEvent event) {
        Menu.getOpenedMenus().remove(event.getPlayer().getUniqueId());
    }
}
