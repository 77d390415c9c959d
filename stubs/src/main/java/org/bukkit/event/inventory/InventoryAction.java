// Stand-in for Bukkit 1.8.8 org.bukkit.event.inventory.InventoryAction (stubs/).
package org.bukkit.event.inventory;

/**
 * Has only some of Bukkit's actions; PICKUP_HALF, DROP_ALL_CURSOR and others are absent.
 */
public enum InventoryAction {
    NOTHING, PICKUP_ALL, PLACE_ALL, SWAP_WITH_CURSOR,
    MOVE_TO_OTHER_INVENTORY, HOTBAR_SWAP,
    UNKNOWN
}
