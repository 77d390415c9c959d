/*
 * Defines the cancellable Bukkit event for a player leaving PvP mode, holding that player. The
 * static block fills the cancel flag table and then creates the single handler list that all
 * instances share. Construction reads that table, so every new event begins uncancelled until a
 * listener calls setCancelled(true).
 */
package dev.panda.hub.managers.pvp.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PvPModeLeaveEvent extends Event implements Cancellable {
    private boolean isCancelled;

    private final Player player;

    /**
     * Static so listeners registered once receive every leave event.
     */
    private static final HandlerList handlers;

    private static int[] flags;
    
    /**
     * Bukkit's registration code calls this static method, so it returns the same list as the
     * instance accessor below.
     */
    public static HandlerList getHandlerList() {
        return PvPModeLeaveEvent.handlers;
    }

    @Override
    public HandlerList getHandlers() {
        return PvPModeLeaveEvent.handlers;
    }

    // flags[0] evaluates to 0, so the event starts out not cancelled
    private static void initFlags() {
        (PvPModeLeaveEvent.flags = new int[1])[0] = ((0x87 ^ 0xBC) & ~(0x48 ^ 0x73));
    }

    @Override
    public void setCancelled(final boolean cancelled) {
        this.isCancelled = cancelled;
    }

    public Player getPlayer() {
        return this.player;
    }

    public PvPModeLeaveEvent(final Player player) {
        this.player = player;
        // The flags table is always set by then, because the static block runs when the class
        // loads, before any instance exists.
        this.isCancelled = (PvPModeLeaveEvent.flags[0] != 0);
    }

    @Override
    public boolean isCancelled() {
        return this.isCancelled;
    }

    static {
        initFlags();
        handlers = new HandlerList();
    }
}
