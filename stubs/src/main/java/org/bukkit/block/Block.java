// Stand-in for Bukkit 1.8.8 org.bukkit.block.Block (stubs/): a block of the in-memory world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();
    void setType(Material type);
    Location getLocation();
    BlockState getState();
}
