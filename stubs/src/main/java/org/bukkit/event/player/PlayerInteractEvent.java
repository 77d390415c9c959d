// Stand-in for Bukkit 1.8.8 org.bukkit.event.player.PlayerInteractEvent (stubs/).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    protected ItemStack item;
    protected Action action;
    protected Block blockClicked;
    private Result useClickedBlock, useItemInHand;

    /**
     * clickedFace is ignored, so unlike Bukkit there is no getBlockFace(), and hasItem() and
     * hasBlock() are also absent.
     */
    public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) {
        super(who);
        this.action = action;
        this.item = item;
        this.blockClicked = clickedBlock;
        useItemInHand = Result.DEFAULT;
        useClickedBlock = clickedBlock == null ? Result.DENY : Result.ALLOW;
    }

    public Action getAction() { return action; }

    @Override
    public boolean isCancelled() { return useInteractedBlock() == Result.DENY; }

    @Override
    public void setCancelled(boolean cancel) {
        setUseInteractedBlock(cancel ? Result.DENY : useInteractedBlock() == Result.DENY ? Result.DEFAULT : useInteractedBlock());
        setUseItemInHand(cancel ? Result.DENY : useItemInHand() == Result.DENY ? Result.DEFAULT : useItemInHand());
    }

    public ItemStack getItem() { return item; }
    public Material getMaterial() { return item == null ? Material.AIR : item.getType(); }
    public Block getClickedBlock() { return blockClicked; }
    public Result useInteractedBlock() { return useClickedBlock; }
    public void setUseInteractedBlock(Result useInteractedBlock) { useClickedBlock = useInteractedBlock; }
    public Result useItemInHand() { return useItemInHand; }
    public void setUseItemInHand(Result useItemInHand) { this.useItemInHand = useItemInHand; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
