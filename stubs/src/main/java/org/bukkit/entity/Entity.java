// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Entity (stubs/): implemented by org.bukkit.craftbukkit.StandInEntity / StandInPlayer.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    Location getLocation();
    Location getLocation(Location loc);
    void setVelocity(Vector velocity);
    Vector getVelocity();
    boolean isOnGround();
    World getWorld();
    boolean teleport(Location location);
    boolean teleport(Location location, TeleportCause cause);
    boolean teleport(Entity destination);
    List<Entity> getNearbyEntities(double x, double y, double z);
    int getEntityId();
    int getFireTicks();
    void setFireTicks(int ticks);
    void remove();
    boolean isDead();
    boolean isValid();
    Server getServer();
    Entity getPassenger();
    boolean setPassenger(Entity passenger);
    boolean isEmpty();
    boolean eject();
    float getFallDistance();
    void setFallDistance(float distance);
    UUID getUniqueId();
    int getTicksLived();
    EntityType getType();
    boolean isInsideVehicle();
    boolean leaveVehicle();
    Entity getVehicle();
    Spigot spigot();

    class Spigot {
    }
}
