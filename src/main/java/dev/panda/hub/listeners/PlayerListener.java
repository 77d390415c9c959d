/*
 * Registers itself with the plugin on construction and handles two player events. On join it sends
 * the player to spawn and, when double jump is enabled, allows flight. Flight toggles are then
 * turned into a double-jump launch.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.FlyHandler;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class PlayerListener implements Listener {

    public PlayerListener() {
        Bukkit.getPluginManager().registerEvents(this, PandaHub.get());
    }

    @EventHandler
    private void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        ModuleService.getManagerModule().getSpawnManager().toSpawn(player, false);
        if (MainService.DOUBLE_JUMP_ENABLE) {
            player.setAllowFlight(true);
        }
    }

    @EventHandler
    private void onDoubleJump(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        // Players in fly mode or creative keep real flight; only the allow-flight granted for
        // double jump is intercepted.
        if (!MainService.DOUBLE_JUMP_ENABLE || FlyHandler.isFly(player) || player.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        // Cancelling stops the client from starting to fly; the launch below replaces it.
        event.setCancelled(true);
        player.setFlying(false);
        // The launch follows the look direction scaled by 1.5, and the vertical component is
        // forced to 1 regardless of pitch.
        player.setVelocity(player.getLocation().getDirection().multiply(1.5).setY(1));
    }
}
