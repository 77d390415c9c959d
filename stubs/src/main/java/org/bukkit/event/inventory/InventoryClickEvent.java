// Stand-in for Bukkit 1.8.8 org.bukkit.event.inventory.InventoryClickEvent (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final ClickType click;
    private final InventoryAction action;
    private final int whichSlot, rawSlot, hotbarKey;
    private Result result = Result.DEFAULT;

    /**
     * The SlotType argument is dropped here, while Bukkit stores it for getSlotType.
     */
    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action, int key) {
        super(view);
        this.rawSlot = slot;
        this.whichSlot = slot < 0 ? slot : view.convertSlot(slot);
        this.click = click;
        this.action = action;
        this.hotbarKey = key;
    }

    public HumanEntity getWhoClicked() { return getView().getPlayer(); }
    public int getSlot() { return whichSlot; }
    public int getRawSlot() { return rawSlot; }
    public int getHotbarButton() { return hotbarKey; }
    public ClickType getClick() { return click; }

    @Override
    public boolean isCancelled() { return result == Result.DENY; }

    @Override
    public void setCancelled(boolean toCancel) { result = toCancel ? Result.DENY : Result.ALLOW; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
