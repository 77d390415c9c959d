/*
 * Bukkit event that carries the player a scoreboard is about to be created for. Listeners can
 * cancel it through the Cancellable flag. The static block fills the constant table before the
 * shared HandlerList is built, so every constructor can read it.
 */
package dev.panda.hub.utilities.scoreboard.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ScoreboardCreateEvent extends Event implements Cancellable {
    private static int[] intConstants;
    private final Player player;
    private boolean cancelled;
    public static HandlerList handlerList;

    public Player getPlayer() {
        return this.player;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public HandlerList getHandlers() {
        return handlerList;
    }

    /**
     * Bukkit looks up this static getHandlerList when listeners register, so it and getHandlers
     * must return the same list.
     */
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public ScoreboardCreateEvent(Player player) {
        // intConstants[0] is 0x20 & ~0x20: the left side is 0x55 ^ 0x75 = 0x20 and the right side
        // is 0x20 ^ -1. That is 0, so each event starts uncancelled.
        this.cancelled = intConstants[0] != 0;
        this.player = player;
    }

    static {
        ScoreboardCreateEvent.initConstants();
        handlerList = new HandlerList();
    }

    private static void initConstants() {
        intConstants = new int[1];
        ScoreboardCreateEvent.intConstants[0] = (0x92 ^ 0xc7 ^ (0x42 ^ 0x37)) & (0x3b ^ 0x22 ^ (6 ^ 0x3f) ^ -" ".length());
    }
}
