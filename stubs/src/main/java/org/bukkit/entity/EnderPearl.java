// Stand-in for Bukkit 1.8.8 org.bukkit.entity.EnderPearl (stubs/).
package org.bukkit.entity;

public interface EnderPearl extends Projectile {
}
