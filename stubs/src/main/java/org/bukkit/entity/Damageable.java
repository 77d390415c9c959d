// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Damageable (stubs/).
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();
}
