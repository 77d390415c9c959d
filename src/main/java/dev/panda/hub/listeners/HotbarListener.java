/*
 * Builds the hub's hotbar item handlers and gives each joining player their hotbar. The
 * constructor creates the eight hotbar objects, passing the plugin to each, and then registers
 * this listener for join events.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.listeners.hotbar.CosmeticHotbar;
import dev.panda.hub.listeners.hotbar.EnderButtHotbar;
import dev.panda.hub.listeners.hotbar.FireworkHotbar;
import dev.panda.hub.listeners.hotbar.HideShowHotbar;
import dev.panda.hub.listeners.hotbar.InformationHotbar;
import dev.panda.hub.listeners.hotbar.LobbySelectorHotbar;
import dev.panda.hub.listeners.hotbar.PvPModeHotbar;
import dev.panda.hub.listeners.hotbar.ServerSelectorHotbar;
import dev.panda.hub.module.ModuleService;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class HotbarListener implements Listener {

    public HotbarListener(PandaHub plugin) {
        new CosmeticHotbar(plugin);
        new EnderButtHotbar(plugin);
        new FireworkHotbar(plugin);
        new HideShowHotbar(plugin);
        new InformationHotbar(plugin);
        new LobbySelectorHotbar(plugin);
        new ServerSelectorHotbar(plugin);
        new PvPModeHotbar(plugin);

        // Registration comes last, so no join is handled before every hotbar object has been
        // built.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onJoin(PlayerJoinEvent event) {

        // Each join passes the player to setHotbar on the hotbar manager, which is reached through
        // the module service.
        ModuleService.getManagerModule().getHotbarManager().setHotbar(event.getPlayer());
    }

}
