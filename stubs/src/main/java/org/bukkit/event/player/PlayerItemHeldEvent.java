// Stand-in for Bukkit 1.8.8 org.bukkit.event.player.PlayerItemHeldEvent (stubs/).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Cancellable;

public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;

    /**
     * Both slots are ignored, so unlike Bukkit there is no getPreviousSlot() or getNewSlot().
     */
    public PlayerItemHeldEvent(Player player, int previousSlot, int newSlot) {
        super(player);
    }

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
