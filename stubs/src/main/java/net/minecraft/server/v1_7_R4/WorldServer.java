// Stand-in for Minecraft's v1_7_R4 (NMS) WorldServer (stubs/): the server's world, a type only.
package net.minecraft.server.v1_7_R4;

public class WorldServer extends World {
}
