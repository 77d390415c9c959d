/*
 * Bukkit event that carries a ScoreboardManager once a board has been created; listeners can read
 * the board or swap it through setBoard. It keeps a cancelled flag but does not implement
 * Cancellable, so the flag matters only to code that calls isCancelled itself. Constants are set
 * in the static block before the shared HandlerList is created.
 */
package dev.panda.hub.utilities.scoreboard.events;

import dev.panda.hub.utilities.scoreboard.ScoreboardManager;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ScoreboardCreatedEvent extends Event {
    public static HandlerList handlerList;
    private static int[] intConstants;
    private ScoreboardManager board;
    private boolean cancelled;

    public HandlerList getHandlers() {
        return handlerList;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public void setBoard(ScoreboardManager board) {
        this.board = board;
    }

    public ScoreboardManager getBoard() {
        return this.board;
    }

    public ScoreboardCreatedEvent(ScoreboardManager board) {
        // The constant is 58 & ~58: the left side is 0x51 ^ 0x6b = 58, and 155 ^ 161 = 58 is then
        // XORed with -1. That is 0, so cancelled starts false.
        this.cancelled = intConstants[0] != 0;
        this.board = board;
    }

    static {
        ScoreboardCreatedEvent.initConstants();
        handlerList = new HandlerList();
    }

    private static void initConstants() {
        intConstants = new int[1];
        ScoreboardCreatedEvent.intConstants[0] = (0xd3 ^ 0x82 ^ (1 ^ 0x6a)) & (0 + 58 - -23 + 74 ^ 66 + 104 - 151 + 142 ^ -" ".length());
    }
}
