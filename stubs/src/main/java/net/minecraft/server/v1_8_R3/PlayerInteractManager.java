// Stand-in for Minecraft's v1_8_R3 (NMS) PlayerInteractManager (stubs/): holds the world a (fake) player acts in.
package net.minecraft.server.v1_8_R3;

public class PlayerInteractManager {
    public World world;

    public PlayerInteractManager(World world) {
        this.world = world;
    }
}
