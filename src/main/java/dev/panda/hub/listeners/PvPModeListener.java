/*
 * Applies the effects of the PvP mode join and leave events, and makes players leave PvP mode on
 * death or quit. Joining marks the player in PvPHandler, drops them from fly mode and flight,
 * equips the PvP kit and moves them to the PvP spawn. Leaving unmarks them, clears their armor,
 * restores double-jump flight if enabled, and gives back the hub hotbar at the hub spawn. Death
 * handling only clears drops, while respawn and quit just fire the leave event, so all the state
 * reset lives in the leave handler.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.FlyHandler;
import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.managers.pvp.events.PvPModeJoinEvent;
import dev.panda.hub.managers.pvp.events.PvPModeLeaveEvent;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PvPModeListener implements Listener {

    public PvPModeListener(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(ignoreCancelled = true)
    private void onPvPModeJoin(PvPModeJoinEvent event) {
        Player player = event.getPlayer();

        PvPHandler.setPvP(player);
        // Removing the player from FLY_MODE, together with the two flight calls, stops them from
        // flying inside the PvP area.
        FlyHandler.FLY_MODE.remove(player.getUniqueId());
        player.setFlying(false);
        player.setAllowFlight(false);

        ModuleService.getManagerModule().getPvpManager().toEquip(player);
        ModuleService.getManagerModule().getPvpManager().toSpawn(player, true);
    }

    @EventHandler(ignoreCancelled = true)
    private void onPvPModeLeave(PvPModeLeaveEvent event) {
        Player player = event.getPlayer();

        PvPHandler.removePvP(player);
        // Armor is not part of the hub hotbar, so it is cleared separately here.
        player.getInventory().setArmorContents(null);
        if (MainService.DOUBLE_JUMP_ENABLE) player.setAllowFlight(true);

        ModuleService.getManagerModule().getHotbarManager().setHotbar(player);
        ModuleService.getManagerModule().getSpawnManager().toSpawn(player, true);
    }

    @EventHandler
    private void onDeath(PlayerDeathEvent event) {
        if (PvPHandler.hasPvP(event.getEntity())) {
            // Clearing the drops keeps the PvP kit from landing on the ground.
            event.getDrops().clear();
        }
    }

    @EventHandler
    private void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        if (PvPHandler.hasPvP(player)) {
            // Leave is fired one tick later, after the respawn event returns, so its spawn
            // teleport and hotbar apply to the respawned player.
            ModuleService.getManagerModule().getTaskManager().runLater(() -> Bukkit.getPluginManager().callEvent(new PvPModeLeaveEvent(player)), 1L);
        }
    }

    /**
     * LOW priority makes the leave cleanup run before quit handlers at higher priorities.
     */
    @EventHandler(priority = EventPriority.LOW)
    private void onQuit(PlayerQuitEvent event) {
        if (PvPHandler.hasPvP(event.getPlayer())) {
            Bukkit.getPluginManager().callEvent(new PvPModeLeaveEvent(event.getPlayer()));
        }
    }
}
