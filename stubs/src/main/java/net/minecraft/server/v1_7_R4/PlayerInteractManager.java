// Stand-in for Minecraft's v1_7_R4 (NMS) PlayerInteractManager (stubs/): holds the world a (fake) player acts in.
package net.minecraft.server.v1_7_R4;

public class PlayerInteractManager {
    public World world;

    public PlayerInteractManager(World world) {
        this.world = world;
    }
}
