// Stand-in for Bukkit 1.8.8 org.bukkit.event.block.BlockEvent (stubs/).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * No getBlock(), unlike Bukkit.
 */
public abstract class BlockEvent extends Event {
    protected Block block;

    public BlockEvent(Block theBlock) {
        block = theBlock;
    }
}
