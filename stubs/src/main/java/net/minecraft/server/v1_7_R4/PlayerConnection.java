// Stand-in for Minecraft's v1_7_R4 (NMS) PlayerConnection (stubs/): records every packet sent to the player instead of sending it.
package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    public final NetworkManager networkManager;
    private final List<Packet> sent = new ArrayList<>();

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void sendPacket(Packet packet) {
        sent.add(packet);
    }

    /** Stand-in only: the packets sent so far, in order. */
    public List<Packet> sentPackets() {
        return sent;
    }
}
