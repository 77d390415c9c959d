// Stand-in for Minecraft's v1_7_R4 (NMS, Spigot protocol hack) NetworkManager (stubs/): the client's protocol version (5 = 1.7, 47 = 1.8).
package net.minecraft.server.v1_7_R4;

public class NetworkManager {
    private final int version;

    public NetworkManager(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
