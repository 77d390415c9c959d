// Stand-in for Minecraft's v1_8_R3 (NMS) WorldServer (stubs/): the server's world, a type only.
package net.minecraft.server.v1_8_R3;

public class WorldServer extends World {
}
