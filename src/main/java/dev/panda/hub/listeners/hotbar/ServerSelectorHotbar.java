/*
 * Opens a new server selector menu when a player right-clicks a block or air while holding the
 * SERVER_SELECTOR hotbar item, as long as that hotbar entry is enabled.
 */
package dev.panda.hub.listeners.hotbar;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.hotbar.Hotbar;
import dev.panda.hub.managers.selector.server.menu.ServerSelectorMenu;
import dev.panda.hub.module.ModuleService;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ServerSelectorHotbar implements Listener {

    public ServerSelectorHotbar(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onServerSelector(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
            // Empty-hand clicks carry no item and cannot match the hotbar item.
            if (event.getItem() == null) return;

            Hotbar hotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar("SERVER_SELECTOR");

            if (hotbar.isEnable()) {
                if (hotbar.isHotbarItem(event.getItem())) {
                    // Cancelling stops the held item's own use action from running alongside the
                    // menu.
                    event.setCancelled(true);

                    // A new menu instance is created for each click.
                    new ServerSelectorMenu().openMenu(event.getPlayer());
                }
            }
        }
    }
}
