// Stand-in for Bukkit 1.8.8 org.bukkit.event.inventory.InventoryClickEvent (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final ClickType click;
    private final InventoryAction action;
    private final Inventory clickedInventory;
    private final SlotType slotType;
    private final int whichSlot, rawSlot, hotbarKey;
    private ItemStack current;
    private Result result = Result.DEFAULT;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        this(view, type, slot, click, action, -1);
    }

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action, int key) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.whichSlot = slot < 0 ? slot : view.convertSlot(slot);
        this.clickedInventory = slot < 0 ? null : slot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
        this.click = click;
        this.action = action;
        this.hotbarKey = key;
    }

    public Inventory getClickedInventory() { return clickedInventory; }
    public SlotType getSlotType() { return slotType; }
    public ItemStack getCursor() { return getView().getCursor(); }

    public ItemStack getCurrentItem() {
        return slotType == SlotType.OUTSIDE ? current : getView().getItem(rawSlot);
    }

    public void setCurrentItem(ItemStack stack) {
        if (slotType == SlotType.OUTSIDE) current = stack;
        else getView().setItem(rawSlot, stack);
    }

    public boolean isRightClick() { return click.isRightClick(); }
    public boolean isLeftClick() { return click.isLeftClick(); }
    public boolean isShiftClick() { return click.isShiftClick(); }
    public HumanEntity getWhoClicked() { return getView().getPlayer(); }
    public int getSlot() { return whichSlot; }
    public int getRawSlot() { return rawSlot; }
    public int getHotbarButton() { return hotbarKey; }
    public InventoryAction getAction() { return action; }
    public ClickType getClick() { return click; }
    public Result getResult() { return result; }
    public void setResult(Result newResult) { result = newResult; }

    @Override
    public boolean isCancelled() { return result == Result.DENY; }

    @Override
    public void setCancelled(boolean toCancel) { result = toCancel ? Result.DENY : Result.ALLOW; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
