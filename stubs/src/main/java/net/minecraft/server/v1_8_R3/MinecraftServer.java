// Stand-in for Minecraft's v1_8_R3 (NMS) MinecraftServer (stubs/): the one server instance and its worlds.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    private static final MinecraftServer server = new MinecraftServer();
    private final List<WorldServer> worlds = new ArrayList<>();

    private MinecraftServer() {
        worlds.add(new WorldServer());
    }

    public static MinecraftServer getServer() {
        return server;
    }

    public WorldServer getWorldServer(int dimension) {
        return worlds.get(dimension);
    }
}
