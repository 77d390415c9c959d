// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.Inventory (stubs/): implemented by org.bukkit.craftbukkit.StandInInventory.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory extends Iterable<ItemStack> {
    int getSize();
    String getName();
    String getTitle();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;
    HashMap<Integer, ItemStack> removeItem(ItemStack... items) throws IllegalArgumentException;
    ItemStack[] getContents();
    void setContents(ItemStack[] items) throws IllegalArgumentException;
    boolean contains(Material material);
    int first(Material material);
    void clear();
    InventoryType getType();
    InventoryHolder getHolder();
}
