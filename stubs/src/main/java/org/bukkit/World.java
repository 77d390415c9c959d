// Stand-in for Bukkit 1.8.8 org.bukkit.World (stubs/): implemented in memory by org.bukkit.craftbukkit.StandInWorld.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {
    String getName();
    Location getSpawnLocation();
    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
    Block getBlockAt(int x, int y, int z);
    void playEffect(Location location, Effect effect, int data);
}
