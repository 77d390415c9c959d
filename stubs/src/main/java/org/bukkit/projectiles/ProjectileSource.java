// Stand-in for Bukkit 1.8.8 org.bukkit.projectiles.ProjectileSource (stubs/).
package org.bukkit.projectiles;

import org.bukkit.entity.Projectile;
import org.bukkit.util.Vector;

public interface ProjectileSource {
    <T extends Projectile> T launchProjectile(Class<? extends T> projectile);
    <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity);
}
