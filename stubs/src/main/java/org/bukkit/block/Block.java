// Stand-in for Bukkit 1.8.8 org.bukkit.block.Block (stubs/): a block of the in-memory world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();
    void setType(Material type);
    byte getData();
    void setData(byte data);
    World getWorld();
    Location getLocation();
    int getX();
    int getY();
    int getZ();
    BlockState getState();
    Block getRelative(BlockFace face);
    Block getRelative(int modX, int modY, int modZ);
}
