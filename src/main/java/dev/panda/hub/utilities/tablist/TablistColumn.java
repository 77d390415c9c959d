/*
 * Tab-list columns from left to right; getColumn maps indexes 0 to 3 onto them and throws beyond
 * that.
 */
package dev.panda.hub.utilities.tablist;

public enum TablistColumn {
    LEFT,
    MIDDLE,
    RIGHT,
    FAR_RIGHT;

    public static TablistColumn getColumn(int index) {
        return values()[index];
    }
}
