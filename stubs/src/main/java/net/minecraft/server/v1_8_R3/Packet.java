// Stand-in for Minecraft's v1_8_R3 (NMS) Packet (stubs/): a packet type; nothing is serialised.
package net.minecraft.server.v1_8_R3;

public interface Packet<T> {
}
