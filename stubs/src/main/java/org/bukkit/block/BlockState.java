// Stand-in for Bukkit 1.8.8 org.bukkit.block.BlockState (stubs/): a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface BlockState {
    Block getBlock();
    Material getType();
    void setType(Material type);
    World getWorld();
    Location getLocation();
    int getX();
    int getY();
    int getZ();
    boolean update();
    boolean update(boolean force);
}
