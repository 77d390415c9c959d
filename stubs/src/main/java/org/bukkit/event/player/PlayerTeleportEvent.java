// Stand-in for Bukkit 1.8.8 org.bukkit.event.player.PlayerTeleportEvent (stubs/).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerTeleportEvent extends PlayerMoveEvent {
    private static final HandlerList handlers = new HandlerList();
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player, from, to);
        this.cause = cause;
    }

    public TeleportCause getCause() { return cause; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }

    /**
     * Lacks Bukkit's NETHER_PORTAL, END_PORTAL and SPECTATE causes.
     */
    public enum TeleportCause { ENDER_PEARL, COMMAND, PLUGIN, UNKNOWN }
}
