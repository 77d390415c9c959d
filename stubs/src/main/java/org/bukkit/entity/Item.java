// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Item (stubs/): a dropped item.
package org.bukkit.entity;

public interface Item extends Entity {
}
