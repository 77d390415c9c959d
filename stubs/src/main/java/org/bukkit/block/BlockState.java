// Stand-in for Bukkit 1.8.8 org.bukkit.block.BlockState (stubs/): a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Location;

public interface BlockState {
    Location getLocation();
    boolean update(boolean force);
}
