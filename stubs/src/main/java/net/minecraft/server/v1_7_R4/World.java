// Stand-in for Minecraft's v1_7_R4 (NMS) World (stubs/): a type only; the Bukkit world state lives in the stand-in server.
package net.minecraft.server.v1_7_R4;

public abstract class World {
}
