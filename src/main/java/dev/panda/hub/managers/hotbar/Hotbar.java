/*
 * Holds one hub hotbar entry: its name, whether it is enabled, whether it is built as a player
 * head, its item and its slot. Only the name is fixed at construction; the rest is filled in
 * through setters once the entry's config has been read. isHotbarItem tells whether a stack a
 * player holds is this entry's item by comparing display names.
 */
package dev.panda.hub.managers.hotbar;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Hotbar {

    private boolean head;
    /**
     * Filled once in the static initializer; isHotbarItem picks one of the two values and tests
     * its low bit to form its answer.
     */
    private static int[] constants;
    private final String name;
    private boolean enable;
    private ItemStack item;
    private int slot;

    static {
        initConstants();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isHead() {
        return head;
    }

    public Hotbar(String name) {
        this.name = name;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        constants[1] = (0x2B ^ 0x77) & ~(0x30 ^ 0x6C);
    }

    public String getName() {
        return name;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Matches only a non-null, non-air stack that has meta and a display name equal to the stored
     * item's display name; material, lore and amount are not compared. The stored item must have
     * been set and carry meta, because its display name is read on every call that gets past the
     * earlier tests.
     */
    public boolean isHotbarItem(ItemStack itemStack) {
        int result;
        if (isNotNull(itemStack) && isNotSame(itemStack.getType(), Material.AIR)
                && isNonZero(itemStack.hasItemMeta() ? 1 : 0)
                && isNotNull(itemStack.getItemMeta().getDisplayName())
                && isNonZero(itemStack.getItemMeta().getDisplayName().equals(item.getItemMeta().getDisplayName()) ? 1 : 0)) {
            result = constants[0];
            "".length();
            if (-"  ".length() > 0) {
                return ((0xAF ^ 0x9C) & ~(0x63 ^ 0x50) & " ".length()) != 0;
            }
        } else {
            result = constants[1];
        }
        // Only the low bit of result counts; constants[0] is one, so a stack that passed every
        // test returns true.
        return (result & " ".length()) != 0;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public int getSlot() {
        return slot;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    public ItemStack getItem() {
        return item;
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }
}
