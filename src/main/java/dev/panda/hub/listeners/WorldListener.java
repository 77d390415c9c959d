/*
 * Protects the hub world. Players outside build mode cannot break or place blocks, drop items or
 * pick them up, and each blocked attempt is answered with its own language message. Damage is
 * filtered in two steps: an attacking player must be in build or PvP mode, and a player victim
 * only takes damage while in PvP mode.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.BuildHandler;
import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class WorldListener implements Listener {

    public WorldListener() {
        Bukkit.getPluginManager().registerEvents(this, PandaHub.get());
    }

    @EventHandler
    private void onBlockBreak(BlockBreakEvent event) {
        if (!BuildHandler.isBuildMode(event.getPlayer())) {
            event.setCancelled(true);
            ChatUtil.message(event.getPlayer(), LangService.BLOCK_BREAK);
        }
    }

    @EventHandler
    private void onBlockPlace(BlockPlaceEvent event) {
        if (!BuildHandler.isBuildMode(event.getPlayer())) {
            event.setCancelled(true);
            ChatUtil.message(event.getPlayer(), LangService.BLOCK_PLACE);
        }
    }

    @EventHandler
    private void onDropItem(PlayerDropItemEvent event) {
        if (!BuildHandler.isBuildMode(event.getPlayer())) {
            event.setCancelled(true);
            ChatUtil.message(event.getPlayer(), LangService.DROP_ITEM);
        }
    }

    @EventHandler
    private void onPickupItem(PlayerPickupItemEvent event) {
        if (!BuildHandler.isBuildMode(event.getPlayer())) {
            event.setCancelled(true);
            ChatUtil.message(event.getPlayer(), LangService.PICKUP_ITEM);
        }
    }

    @EventHandler
    private void onDamage(EntityDamageEvent event) {
        // Only hits whose damager is itself a player are checked here. For a projectile the
        // damager is the projectile entity, so that case falls through to the victim check.
        if (event instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) event).getDamager() instanceof Player) {
            Player damager = (Player) ((EntityDamageByEntityEvent) event).getDamager();
            if (!BuildHandler.isBuildMode(damager) && !PvPHandler.hasPvP(damager)) {
                event.setCancelled(true);
                ChatUtil.message(damager, LangService.DAMAGE);
                // Returning skips the victim check, since the event is already cancelled.
                return;
            }
        }
        // This check covers every damage cause, including falls. For example, a build-mode
        // attacker hitting a player outside PvP passes the first check but is cancelled here,
        // while the same hit on a PvP-mode player goes through.
        if (event.getEntity() instanceof Player && !PvPHandler.hasPvP((Player) event.getEntity())) {
            event.setCancelled(true);
        }
    }
}
