// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Entity (stubs/): implemented by org.bukkit.craftbukkit.StandInEntity / StandInPlayer.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    Location getLocation();
    void setVelocity(Vector velocity);
    Vector getVelocity();
    World getWorld();
    boolean teleport(Location location);
    boolean teleport(Location location, TeleportCause cause);
    void remove();
    Entity getPassenger();
    boolean setPassenger(Entity passenger);
    boolean eject();
    UUID getUniqueId();
    EntityType getType();
    boolean isInsideVehicle();
    boolean leaveVehicle();
    Entity getVehicle();
    Spigot spigot();

    class Spigot {
    }
}
