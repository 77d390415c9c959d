// Stand-in for Bukkit 1.8.8 org.bukkit.event.entity.PlayerDeathEvent (stubs/): a player died; the drops may be changed.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityEvent {
    private static final HandlerList handlers = new HandlerList();
    private final List<ItemStack> drops;

    /**
     * Unlike Bukkit's, this event has no dropped experience or death message and is not an
     * EntityDeathEvent.
     */
    public PlayerDeathEvent(Player player, List<ItemStack> drops) {
        super(player);
        this.drops = drops;
    }

    @Override
    public Player getEntity() { return (Player) entity; }

    public List<ItemStack> getDrops() { return drops; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
