// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.meta.SkullMeta (stubs/).
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    String getOwner();
    boolean hasOwner();
    boolean setOwner(String owner);
    @Override
    SkullMeta clone();
}
