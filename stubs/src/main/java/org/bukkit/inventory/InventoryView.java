// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.InventoryView (stubs/): a player's open window (top) over their own inventory (bottom).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {
    public static final int OUTSIDE = -999;
    private final Inventory top, bottom;
    private final HumanEntity player;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
    public HumanEntity getPlayer() { return player; }
    public InventoryType getType() { return top.getType(); }
    public String getTitle() { return top.getTitle(); }

    public int convertSlot(int rawSlot) {
        int size = top.getSize();
        if (top.getType() == InventoryType.CRAFTING) return rawSlot < 5 ? rawSlot : rawSlot < 9 ? 39 - (rawSlot - 5) : rawSlot >= 36 ? rawSlot - 36 : rawSlot;
        if (rawSlot < size) return rawSlot;
        int slot = rawSlot - size;
        return slot >= 27 ? slot - 27 : slot + 9;
    }

    public ItemStack getItem(int slot) {
        if (slot == OUTSIDE) return null;
        return slot < top.getSize() ? top.getItem(slot) : bottom.getItem(convertSlot(slot));
    }

    public void setItem(int slot, ItemStack item) {
        if (slot == OUTSIDE) return;
        if (slot < top.getSize()) top.setItem(slot, item);
        else bottom.setItem(convertSlot(slot), item);
    }

    public final void close() {
        player.closeInventory();
    }
}
