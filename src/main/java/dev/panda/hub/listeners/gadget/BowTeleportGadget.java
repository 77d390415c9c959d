/*
 * Teleports a player to where their arrow lands when their selected gadget is the bow teleport.
 * Registering happens in the constructor, and both handlers apply the same shooter and gadget
 * checks. At launch, the arrow is scheduled for removal after 60 ticks. At hit, the shooter is
 * moved to the arrow, the arrow is removed and an explosion sound plays.
 */
package dev.panda.hub.listeners.gadget;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.managers.cosmetics.gadget.Gadget;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;

public class BowTeleportGadget implements Listener {

    /**
     * Creating an instance is enough to start receiving both events.
     */
    public BowTeleportGadget(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    private boolean isNotNull(Object value) {
        return value != null;
    }
    private boolean isNonZero(int value) {
        return value != 0;
    }
    @EventHandler
    private void onBowTeleportArrow(ProjectileLaunchEvent event) {
        // Both checks must pass before the shooter is cast to Player below.
        boolean valid = 0 != (event.getEntity().getShooter() instanceof Player ? 1 : 0);
        valid = valid && isNonZero(event.getEntity() instanceof Arrow ? 1 : 0);

        if (!valid) {
            return;
        }

        Player player = (Player) event.getEntity().getShooter();
        Profile profile = Profile.get(player);

        // The null check runs first so equals is never called on a missing gadget.
        if (!isNotNull(profile.getGadget()) || !isNonZero(profile.getGadget().equals(Gadget.BOW_TELEPORT) ? 1 : 0)) {
            return;
        }

        // This is 60 ticks, which at 20 ticks per second is about three seconds.
        ModuleService.getManagerModule().getTaskManager().runLater(() -> event.getEntity().remove(), 60L);
    }

    @EventHandler
    private void onBowTeleport(ProjectileHitEvent event) {
        boolean valid = isNonZero(event.getEntity() instanceof Arrow ? 1 : 0);
        valid = valid && isNonZero(event.getEntity().getShooter() instanceof Player ? 1 : 0);

        if (!valid) {
            return;
        }

        Player player = (Player) event.getEntity().getShooter();
        Profile profile = Profile.get(player);

        if (!isNotNull(profile.getGadget()) || !isNonZero(profile.getGadget().equals(Gadget.BOW_TELEPORT) ? 1 : 0)) {
            return;
        }

        // A player for whom PvP is active is not teleported, and the arrow is left in place.
        if (PvPHandler.hasPvP(player)) return;
        player.teleport(event.getEntity().getLocation());
        event.getEntity().remove();
        CompatibleSound.EXPLODE.play(player);
    }
}
