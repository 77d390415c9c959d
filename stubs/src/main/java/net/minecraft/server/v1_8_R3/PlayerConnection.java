// Stand-in for Minecraft's v1_8_R3 (NMS) PlayerConnection (stubs/): records every packet sent to the player instead of sending it.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    private final List<Packet<?>> sent = new ArrayList<>();

    public void sendPacket(Packet<?> packet) {
        sent.add(packet);
    }

    /** Stand-in only: the packets sent so far, in order. */
    public List<Packet<?>> sentPackets() {
        return sent;
    }
}
