// Stand-in for Bukkit 1.8.8 org.bukkit.entity.LivingEntity (stubs/).
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public interface LivingEntity extends Damageable, ProjectileSource {
    double getEyeHeight();
    Location getEyeLocation();
    <T extends Projectile> T launchProjectile(Class<? extends T> projectile);
    <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity);
    Collection<PotionEffect> getActivePotionEffects();
}
