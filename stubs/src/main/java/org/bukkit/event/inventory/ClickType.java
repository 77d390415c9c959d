// Stand-in for Bukkit 1.8.8 org.bukkit.event.inventory.ClickType (stubs/).
package org.bukkit.event.inventory;

/**
 * Lacks Bukkit's DROP and window-border click types.
 */
public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT, MIDDLE, NUMBER_KEY, DOUBLE_CLICK, CONTROL_DROP,
    CREATIVE, UNKNOWN;

    public boolean isRightClick() { return this == RIGHT || this == SHIFT_RIGHT; }
    public boolean isLeftClick() { return this == LEFT || this == SHIFT_LEFT || this == DOUBLE_CLICK || this == CREATIVE; }
    public boolean isShiftClick() { return this == SHIFT_LEFT || this == SHIFT_RIGHT || this == CONTROL_DROP; }
}
