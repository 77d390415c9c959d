// Stand-in for CraftBukkit's CraftInventory (stubs/): slots in memory. Items are copied in on set and handed out live on get,
// like CraftBukkit's mirrors; empty slots read as null (armour contents as AIR stacks).
package org.bukkit.craftbukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryType type;
    private final String title;
    private final InventoryHolder holder;

    public StandInInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        if (title.length() > 32) throw new IllegalArgumentException("Title must be less than 32 characters");
        if (type == InventoryType.CHEST && size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        this.holder = holder;
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    static boolean empty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    @Override
    public int getSize() { return type == InventoryType.PLAYER ? 36 : items.length; }
    @Override
    public String getName() { return title; }
    @Override
    public String getTitle() { return title; }
    @Override
    public ItemStack getItem(int index) { return items[index]; }
    @Override
    public void setItem(int index, ItemStack item) { items[index] = empty(item) ? null : item.clone(); }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i];
            int amount = item.getAmount();
            for (int slot = 0; slot < getSize() && amount > 0; slot++) {
                ItemStack in = items[slot];
                if (in != null && in.isSimilar(item) && in.getAmount() < in.getMaxStackSize()) {
                    int move = Math.min(amount, in.getMaxStackSize() - in.getAmount());
                    in.setAmount(in.getAmount() + move);
                    amount -= move;
                }
            }
            // Each new stack is capped at the item's own maximum, so 20 of an item that stacks to
            // 16 take two slots, 16 and 4; Bukkit 1.8.8 caps a new stack at the inventory's
            // maximum stack size (64 by default), which would put all 20 in one slot.
            for (int slot = 0; slot < getSize() && amount > 0; slot++) {
                if (items[slot] == null) {
                    ItemStack copy = item.clone();
                    copy.setAmount(Math.min(amount, item.getMaxStackSize()));
                    items[slot] = copy;
                    amount -= copy.getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < remove.length; i++) {
            int amount = remove[i].getAmount();
            for (int slot = 0; slot < getSize() && amount > 0; slot++) {
                ItemStack in = items[slot];
                if (in != null && in.isSimilar(remove[i])) {
                    int take = Math.min(amount, in.getAmount());
                    in.setAmount(in.getAmount() - take);
                    if (in.getAmount() <= 0) items[slot] = null;
                    amount -= take;
                }
            }
            if (amount > 0) {
                ItemStack rest = remove[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() { return Arrays.copyOf(items, getSize()); }

    @Override
    public void setContents(ItemStack[] contents) {
        if (contents.length > getSize()) throw new IllegalArgumentException("Invalid inventory size; expected " + getSize() + " or less");
        for (int i = 0; i < getSize(); i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    @Override
    public boolean contains(Material material) { return first(material) >= 0; }

    @Override
    public int first(Material material) {
        for (int i = 0; i < getSize(); i++) if (items[i] != null && items[i].getType() == material) return i;
        return -1;
    }

    @Override
    public void clear() {
        for (int i = 0; i < getSize(); i++) items[i] = null;
    }

    @Override
    public InventoryType getType() { return type; }
    @Override
    public InventoryHolder getHolder() { return holder; }
    @Override
    public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }

    /** A player's inventory: slots 0-8 hotbar, 9-35 main, 36-39 boots, leggings, chestplate, helmet. */
    public static class Player extends StandInInventory implements PlayerInventory {
        private int heldSlot;

        public Player(HumanEntity owner) {
            super(owner, InventoryType.PLAYER, 40, "container.inventory");
        }

        @Override
        public ItemStack[] getArmorContents() {
            ItemStack[] armor = new ItemStack[4];
            for (int i = 0; i < 4; i++) armor[i] = items[36 + i] == null ? new ItemStack(Material.AIR, 0) : items[36 + i];
            return armor;
        }

        @Override
        public void setArmorContents(ItemStack[] armor) {
            if (armor == null) armor = new ItemStack[4];
            if (armor.length > 4) throw new IllegalArgumentException("Invalid inventory size; expected 4 or less");
            for (int i = 0; i < 4; i++) setItem(36 + i, i < armor.length ? armor[i] : null);
        }

        @Override
        public ItemStack getHelmet() { return items[39]; }
        @Override
        public ItemStack getChestplate() { return items[38]; }
        @Override
        public ItemStack getLeggings() { return items[37]; }
        @Override
        public ItemStack getBoots() { return items[36]; }
        @Override
        public void setHelmet(ItemStack helmet) { setItem(39, helmet); }
        @Override
        public void setChestplate(ItemStack chestplate) { setItem(38, chestplate); }
        @Override
        public void setLeggings(ItemStack leggings) { setItem(37, leggings); }
        @Override
        public void setBoots(ItemStack boots) { setItem(36, boots); }
        @Override
        public ItemStack getItemInHand() { return items[heldSlot] == null ? new ItemStack(Material.AIR, 0) : items[heldSlot]; }
        @Override
        public void setItemInHand(ItemStack stack) { setItem(heldSlot, stack); }
        @Override
        public int getHeldItemSlot() { return heldSlot; }

        @Override
        public void setHeldItemSlot(int slot) {
            if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
            heldSlot = slot;
        }

        @Override
        public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
    }
}
