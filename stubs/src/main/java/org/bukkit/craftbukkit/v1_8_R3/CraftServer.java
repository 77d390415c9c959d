// Stand-in for CraftBukkit's v1_8_R3 CraftServer (stubs/): its package names the server version the plug-in checks.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class CraftServer extends StandInServer {

    @Override
    protected StandInPlayer newPlayer(String name, UUID uuid) {
        return new CraftPlayer(this, name, uuid);
    }
}
