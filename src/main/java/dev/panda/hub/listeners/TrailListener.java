/*
 * Plays a player's selected trail effect as they move, but only when the move crosses into another
 * block, a trail is set and PvPHandler reports no PvP for them. Constructing the listener
 * registers it with the plugin, so creating one instance turns this on.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.profile.Profile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class TrailListener implements Listener {

    public TrailListener() {
        Bukkit.getPluginManager().registerEvents(this, PandaHub.get());
    }

    @EventHandler private void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location from = event.getFrom(), to = event.getTo();

        // Only react when the player enters a different block
        if (intsEqual(from.getBlockX(), to.getBlockX())
                && intsEqual(from.getBlockY(), to.getBlockY())
                && intsEqual(from.getBlockZ(), to.getBlockZ())) {
            return;
        }

        // The profile is fetched only after the block check, so moves inside one block skip the
        // lookup.
        Profile profile = Profile.get(player);

        if (isNull(profile.getTrail())) return;
        if (isNonZero(PvPHandler.hasPvP(player) ? 1 : 0)) return;

        profile.getTrail().playEffect(player);
    }

    private boolean isNull(Object value) {
        return value == null;
    }
    private boolean isNonZero(int value) {
        return value != 0;
    }
    private boolean intsEqual(int a, int b) {
        return a == b;
    }
}
