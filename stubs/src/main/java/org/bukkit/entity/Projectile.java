// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Projectile (stubs/).
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
    ProjectileSource getShooter();
}
