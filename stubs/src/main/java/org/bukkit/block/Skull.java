// Stand-in for Bukkit 1.8.8 org.bukkit.block.Skull (stubs/): a placed skull's state.
package org.bukkit.block;

import org.bukkit.SkullType;

public interface Skull extends BlockState {
    boolean hasOwner();
    String getOwner();
    SkullType getSkullType();
}
