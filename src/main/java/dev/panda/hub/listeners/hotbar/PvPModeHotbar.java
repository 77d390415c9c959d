/*
 * Turns a right-click with the PvP mode hotbar item into a toggle. The click is cancelled, and a
 * leave or join event is fired depending on whether the player is already in PvP mode. The actual
 * state change is left to the listeners of those events.
 */
package dev.panda.hub.listeners.hotbar;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.managers.hotbar.Hotbar;
import dev.panda.hub.managers.pvp.events.PvPModeJoinEvent;
import dev.panda.hub.managers.pvp.events.PvPModeLeaveEvent;
import dev.panda.hub.module.ModuleService;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PvPModeHotbar implements Listener {

    public PvPModeHotbar(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onPvPMode(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
            // Empty-hand clicks carry no item and cannot match the hotbar item.
            if (event.getItem() == null) return;

            // The result is used without a null check, so the hotbar manager must define PVP_MODE.
            Hotbar hotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar("PVP_MODE");

            if (hotbar.isEnable() && hotbar.isHotbarItem(event.getItem())) {
                // Cancelling stops the held item's own right-click action from running alongside
                // the toggle.
                event.setCancelled(true);

                Player player = event.getPlayer();
                if (PvPHandler.hasPvP(player)) {
                    Bukkit.getPluginManager().callEvent(new PvPModeLeaveEvent(player));
                } else {
                    Bukkit.getPluginManager().callEvent(new PvPModeJoinEvent(player));
                }
            }
        }
    }
}
