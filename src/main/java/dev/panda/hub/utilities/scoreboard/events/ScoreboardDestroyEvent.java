/*
 * Cancellable Bukkit event that names the player whose scoreboard is being removed. A listener
 * sets the flag, and the code that fired the event reads isCancelled afterwards.
 */
package dev.panda.hub.utilities.scoreboard.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ScoreboardDestroyEvent extends Event implements Cancellable {
    private static int[] intConstants;
    private final Player player;
    private boolean cancelled;
    public static HandlerList handlerList;

    public Player getPlayer() {
        return this.player;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public ScoreboardDestroyEvent(Player player) {
        // intConstants[0] works out to 14 & ~14: 0x10 ^ 0x1e = 14, and 3 ^ 0x0d = 14 is then XORed
        // with -1. That is 0, so new events start uncancelled.
        this.cancelled = intConstants[0] != 0;
        this.player = player;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public HandlerList getHandlers() {
        return handlerList;
    }

    static {
        // Runs once at class load and fills intConstants before any constructor can read it.
        ScoreboardDestroyEvent.initConstants();
        handlerList = new HandlerList();
    }

    private static void initConstants() {
        intConstants = new int[1];
        ScoreboardDestroyEvent.intConstants[0] = (9 ^ 0x19 ^ (0xa7 ^ 0xb9)) & ("   ".length() ^ (0x53 ^ 0x5e) ^ -" ".length());
    }
}
