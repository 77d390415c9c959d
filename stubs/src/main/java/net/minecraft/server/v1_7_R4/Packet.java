// Stand-in for Minecraft's v1_7_R4 (NMS) Packet (stubs/): a packet type; nothing is serialised.
package net.minecraft.server.v1_7_R4;

public abstract class Packet {
}
