/*
 * Defines the cancellable Bukkit event for a player entering PvP mode, carrying only that player.
 * The class's static setup runs once, before any construction, and builds the cancel flag table
 * and the shared handler list. Each new event starts uncancelled. Listeners can then flip it
 * through setCancelled.
 */
package dev.panda.hub.managers.pvp.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PvPModeJoinEvent extends Event implements Cancellable {
    private boolean isCancelled;

    /**
     * One list is shared by every instance, so registrations hold for all events of this type.
     */
    private static final HandlerList handlers;

    private final Player player;

    private static int[] flags;

    static {
        initFlags();
        handlers = new HandlerList();
    }

    @Override
    public void setCancelled(final boolean cancelled) {
        this.isCancelled = cancelled;
    }

    public Player getPlayer() {
        return this.player;
    }

    @Override
    public HandlerList getHandlers() {
        return PvPModeJoinEvent.handlers;
    }

    public PvPModeJoinEvent(final Player player) {
        this.player = player;
        // The default comes from the static table, which class initialization has already filled
        // before any constructor runs.
        this.isCancelled = (PvPModeJoinEvent.flags[0] != 0);
    }

    @Override
    public boolean isCancelled() {
        return this.isCancelled;
    }

    /**
     * Bukkit finds handlers through this static accessor, so it must return the same list as
     * getHandlers.
     */
    public static HandlerList getHandlerList() {
        return PvPModeJoinEvent.handlers;
    }

    // flags[0] evaluates to 0, so the event starts out not cancelled
    private static void initFlags() {
        (PvPModeJoinEvent.flags = new int[1])[0] = ((0x36 ^ 0x34) & ~(0x1B ^ 0x1D));
    }
}
