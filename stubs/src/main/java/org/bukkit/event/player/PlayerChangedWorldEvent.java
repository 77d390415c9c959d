// Stand-in for Bukkit 1.8.8 org.bukkit.event.player.PlayerChangedWorldEvent (stubs/).
package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerChangedWorldEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private World from;
    public World getFrom() { return from; }
    public void setFrom(World from) { this.from = from; }

    public PlayerChangedWorldEvent(Player player, World from) {
        super(player);
        this.from = from;
    }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
