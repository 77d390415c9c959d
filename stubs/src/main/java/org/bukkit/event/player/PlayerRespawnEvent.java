// Stand-in for Bukkit 1.8.8 org.bukkit.event.player.PlayerRespawnEvent (stubs/).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerRespawnEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private Location respawnLocation;
    public Location getRespawnLocation() { return respawnLocation; }
    public void setRespawnLocation(Location respawnLocation) { this.respawnLocation = respawnLocation; }

    public PlayerRespawnEvent(Player player, Location respawnLocation) {
        super(player);
        this.respawnLocation = respawnLocation;
    }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
