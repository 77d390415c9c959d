// Stand-in for Bukkit 1.8.8 org.bukkit.event.inventory.InventoryType (stubs/).
package org.bukkit.event.inventory;

/**
 * Lacks Bukkit's ENCHANTING, BREWING and MERCHANT types.
 */
public enum InventoryType {
    CHEST(27, "Chest"), DISPENSER(9, "Dispenser"), DROPPER(9, "Dropper"), FURNACE(3, "Furnace"), WORKBENCH(10, "Crafting"),
    CRAFTING(5, "Crafting"), PLAYER(36, "Player"), CREATIVE(9, "Creative"),
    ENDER_CHEST(27, "Ender Chest"), ANVIL(3, "Repairing"), BEACON(1, "container.beacon"), HOPPER(5, "Item Hopper");

    private final int size;
    private final String title;

    InventoryType(int size, String title) {
        this.size = size;
        this.title = title;
    }

    public enum SlotType { CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL }
}
