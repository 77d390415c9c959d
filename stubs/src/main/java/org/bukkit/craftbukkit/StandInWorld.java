// Stand-in for CraftBukkit's CraftWorld (stubs/): a flat in-memory world (grass at y 63, air above) holding its entities and
// the blocks set in it; effects and sounds played in it are printed.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.entity.Entity;

/**
 * Blocks are made on first lookup, kept in a map keyed by "x,y,z" and returned again after that,
 * so changes stay; unlike CraftWorld, nothing is read from chunks or saved.
 */
public class StandInWorld implements World {
    final StandInServer server;
    private final String name;
    private final Map<String, BlockImpl> blocks = new HashMap<>();
    final List<StandInEntity> entities = new ArrayList<>();
    private Location spawn;

    public StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.spawn = new Location(this, 0.5, 64, 0.5);
    }

    static String fmt(Location l) {
        return String.format("%s %.2f %.2f %.2f", l.getWorld() == null ? "?" : l.getWorld().getName(), l.getX(), l.getY(), l.getZ());
    }

    @Override
    public String getName() { return name; }
    @Override
    public Location getSpawnLocation() { return spawn.clone(); }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        StandInEntity entity = StandInEntity.create(server, clazz, location);
        if (entity == null) throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        entities.add(entity);
        return clazz.cast(entity);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new BlockImpl(x, y, z));
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        Console.print("[" + name + "] effect " + effect + " at " + fmt(location));
    }

    /** Sets a block, e.g. a skull with an owner (console line `setblock`). */
    public void setBlock(int x, int y, int z, Material type, String skullOwner) {
        BlockImpl block = (BlockImpl) getBlockAt(x, y, z);
        block.type = type;
        block.skullOwner = skullOwner;
        block.skullType = skullOwner == null ? SkullType.SKELETON : SkullType.PLAYER;
    }

    class BlockImpl implements Block {
        final int x, y, z;
        Material type;
        String skullOwner;
        SkullType skullType = SkullType.PLAYER;

        BlockImpl(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.type = y < 63 ? Material.DIRT : y == 63 ? Material.GRASS : Material.AIR;
        }

        @Override
        public Material getType() { return type; }
        @Override
        public void setType(Material type) { this.type = type; }
        @Override
        public Location getLocation() { return new Location(StandInWorld.this, x, y, z); }
        @Override
        public BlockState getState() { return type == Material.SKULL ? new SkullState(this) : new State(this); }

        @Override
        public String toString() {
            return type + " at " + name + " " + x + " " + y + " " + z;
        }
    }

    static class State implements BlockState {
        final BlockImpl block;
        Material type;

        State(BlockImpl block) {
            this.block = block;
            this.type = block.type;
        }

        @Override
        public Location getLocation() { return block.getLocation(); }

        @Override
        public boolean update(boolean force) {
            if (block.type != type && !force) return false;
            block.type = type;
            return true;
        }
    }

    static class SkullState extends State implements Skull {
        private String owner;
        private SkullType skullType;

        SkullState(BlockImpl block) {
            super(block);
            owner = block.skullOwner;
            skullType = block.skullType;
        }

        @Override
        public boolean hasOwner() { return owner != null && !owner.isEmpty(); }
        @Override
        public String getOwner() { return owner; }

        @Override
        public SkullType getSkullType() { return skullType; }

        @Override
        public boolean update(boolean force) {
            if (!super.update(force)) return false;
            block.skullOwner = owner;
            block.skullType = skullType;
            return true;
        }
    }
}
