// Stand-in for CraftBukkit's CraftEntity family (stubs/): position, velocity, passenger/vehicle, and the entities the stand-in
// spawns. Each tick a free entity moves by its velocity; a projectile lands after LAND_TICKS ticks (ProjectileHitEvent; an ender
// pearl then teleports its shooter), a firework detonates after 10 * (power + 1) + 6 ticks.
package org.bukkit.craftbukkit;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

/**
 * Entities here follow no physics: a free entity only moves in a straight line by its velocity,
 * with no gravity, drag or collision, so projectiles never curve or hit anything. A projectile
 * lands only when its tick count runs out.
 */
public abstract class StandInEntity implements Entity {
    public static final int LAND_TICKS = 10;
    protected final StandInServer server;
    protected final int entityId;
    protected UUID uuid;
    protected Location location;
    protected Vector velocity = new Vector(0, 0, 0);
    protected StandInEntity passenger, vehicle;
    protected boolean dead;
    protected int ticksLived;
    private final Spigot spigot = new Spigot();

    protected StandInEntity(StandInServer server, Location location, UUID uuid) {
        this.server = server;
        this.entityId = server.nextEntityId();
        this.uuid = uuid;
        this.location = location == null ? null : location.clone();
    }

    static StandInEntity create(StandInServer server, Class<?> clazz, Location location) {
        if (clazz == Arrow.class) return new ArrowImpl(server, location);
        if (clazz == Snowball.class) return new SnowballImpl(server, location);
        if (clazz == EnderPearl.class) return new PearlImpl(server, location);
        if (clazz == Firework.class) return new FireworkImpl(server, location);
        return null;
    }

    @Override
    public Location getLocation() { return location.clone(); }

    @Override
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    @Override
    public Vector getVelocity() { return velocity.clone(); }
    @Override
    public World getWorld() { return location.getWorld(); }
    @Override
    public boolean teleport(Location location) { return teleport(location, TeleportCause.PLUGIN); }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        if (passenger != null || dead) return false;
        leaveVehicle();
        moveTo(location);
        return true;
    }

    /** Places the entity and carries its passenger along. */
    protected void moveTo(Location to) {
        Location old = location;
        location = to.clone();
        if (old != null && old.getWorld() != to.getWorld() && !(this instanceof Player)) {
            ((StandInWorld) old.getWorld()).entities.remove(this);
            ((StandInWorld) to.getWorld()).entities.add(this);
        }
        if (passenger != null) {
            Location seat = to.clone().add(0, 1, 0);
            seat.setYaw(passenger.location.getYaw());
            seat.setPitch(passenger.location.getPitch());
            passenger.moveTo(seat);
        }
    }

    @Override
    public void remove() {
        dead = true;
        eject();
        leaveVehicle();
        if (location != null) ((StandInWorld) location.getWorld()).entities.remove(this);
    }

    @Override
    public Entity getPassenger() { return passenger; }

    @Override
    public boolean setPassenger(Entity entity) {
        if (entity == this) return false;
        eject();
        StandInEntity rider = (StandInEntity) entity;
        rider.leaveVehicle();
        rider.vehicle = this;
        passenger = rider;
        moveTo(location);
        return true;
    }

    @Override
    public boolean eject() {
        if (passenger == null) return false;
        passenger.vehicle = null;
        passenger = null;
        return true;
    }

    @Override
    public UUID getUniqueId() { return uuid; }
    @Override
    public boolean isInsideVehicle() { return vehicle != null; }

    @Override
    public boolean leaveVehicle() {
        return vehicle != null && vehicle.eject();
    }

    @Override
    public Entity getVehicle() { return vehicle; }
    @Override
    public Spigot spigot() { return spigot; }

    // CommandSender of a non-player entity: no chat, no permissions.
    @Override
    public void sendMessage(String message) { }
    @Override
    public String getName() { return getType().name().charAt(0) + getType().name().substring(1).toLowerCase().replace('_', ' '); }
    @Override
    public boolean hasPermission(String name) { return false; }
    @Override
    public boolean isOp() { return false; }
    @Override
    public void setOp(boolean value) { }

    /** One server tick: free entities move by their velocity. */
    void tick() {
        ticksLived++;
        if (vehicle == null) moveTo(location.clone().add(velocity));
    }

    @Override
    public String toString() {
        return getType() + "#" + entityId;
    }

    abstract static class ProjectileImpl extends StandInEntity implements Projectile {
        ProjectileSource shooter;
        boolean landed;

        ProjectileImpl(StandInServer server, Location location) {
            super(server, location, UUID.randomUUID());
        }

        @Override
        public ProjectileSource getShooter() { return shooter; }

        @Override
        void tick() {
            if (landed) return;
            super.tick();
            // In the game a projectile lands when it hits a block or an entity. Here it lands
            // after exactly LAND_TICKS ticks, wherever its straight flight has taken it.
            if (ticksLived >= LAND_TICKS && !dead) {
                landed = true;
                Console.print("[" + getWorld().getName() + "] " + getName().toLowerCase() + " landed at " + StandInWorld.fmt(location));
                server.getPluginManager().callEvent(new ProjectileHitEvent(this));
                onLand();
            }
        }

        void onLand() {
            remove();
        }
    }

    static class ArrowImpl extends ProjectileImpl implements Arrow {
        ArrowImpl(StandInServer server, Location location) { super(server, location); }

        @Override
        public EntityType getType() { return EntityType.ARROW; }

        @Override
        void onLand() {
            velocity = new Vector(0, 0, 0);
        }
    }

    static class SnowballImpl extends ProjectileImpl implements Snowball {
        SnowballImpl(StandInServer server, Location location) { super(server, location); }

        @Override
        public EntityType getType() { return EntityType.SNOWBALL; }
    }

    static class PearlImpl extends ProjectileImpl implements EnderPearl {
        PearlImpl(StandInServer server, Location location) { super(server, location); }

        @Override
        public EntityType getType() { return EntityType.ENDER_PEARL; }

        @Override
        void onLand() {
            Location target = getLocation();
            remove();
            if (shooter instanceof StandInPlayer player && player.isOnline() && player.getWorld() == target.getWorld()) {
                target.setYaw(player.location.getYaw());
                target.setPitch(player.location.getPitch());
                if (player.teleport(target, TeleportCause.ENDER_PEARL)) player.damage(5, org.bukkit.event.entity.EntityDamageEvent.DamageCause.FALL);
            }
        }
    }

    static class FireworkImpl extends StandInEntity implements Firework {
        private FireworkMeta meta = (FireworkMeta) StandInItemMeta.of(org.bukkit.Material.FIREWORK);

        FireworkImpl(StandInServer server, Location location) {
            super(server, location, UUID.randomUUID());
            velocity = new Vector(0, 0.05, 0);
        }

        @Override
        public EntityType getType() { return EntityType.FIREWORK; }
        @Override
        public FireworkMeta getFireworkMeta() { return meta.clone(); }
        @Override
        public void setFireworkMeta(FireworkMeta meta) { this.meta = meta.clone(); }

        @Override
        public void detonate() {
            Console.print("[" + getWorld().getName() + "] firework exploded at " + StandInWorld.fmt(location) + (meta.hasEffects() ? " " + meta.getEffects() : ""));
            remove();
        }

        @Override
        void tick() {
            super.tick();
            // The game adds a random 0 to 11 ticks to a firework's lifetime. This stub adds a
            // fixed 6 instead, so a power-1 firework always detonates at tick 10 * 2 + 6 = 26.
            if (!dead && ticksLived >= 10 * (meta.getPower() + 1) + 6) detonate();
        }
    }

    static class ItemImpl extends StandInEntity implements Item {

        /**
         * The stack argument is not stored, unlike a real dropped item, which keeps the stack it
         * was dropped with.
         */
        ItemImpl(StandInServer server, Location location, ItemStack stack) {
            super(server, location, UUID.randomUUID());
        }

        @Override
        public EntityType getType() { return EntityType.DROPPED_ITEM; }

        @Override
        void tick() {
            // A dropped item here never moves, whereas in the game it falls under gravity.
            ticksLived++;
        }
    }
}
