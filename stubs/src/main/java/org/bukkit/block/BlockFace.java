// Stand-in for Bukkit 1.8.8 org.bukkit.block.BlockFace (stubs/).
package org.bukkit.block;

public enum BlockFace {
    /**
     * Bukkit's other faces are absent here.
     */
    UP(0, 1, 0), SELF(0, 0, 0);

    private final int modX, modY, modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }
}
