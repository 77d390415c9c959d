/*
 * Decides whether a player's client speaks the 1.7 or 1.8 protocol, which PlayerTablist uses to
 * choose a 60- or 80-slot grid.
 */
package dev.panda.hub.utilities.tablist.player;

import dev.panda.hub.utilities.tablist.player.module.PlayerVersion;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PlayerVersionManager {

    public static PlayerVersion getPlayerVersion(Player player) {
        // The 1.7.10 protocol hack serves 1.7 (protocol 5) and 1.8 (protocol 47) clients; a 1.8 server only 1.8 clients.
        if (Bukkit.getServer().getClass().getPackage().getName().endsWith("v1_7_R4")) {
            // The CraftPlayer cast needs v1_7_R4 classes, which is why it sits behind the package
            // check; any other server answers v1_8.
            return ((CraftPlayer) player).getHandle().playerConnection.networkManager.getVersion() > 5 ? PlayerVersion.v1_8 : PlayerVersion.v1_7;
        }
        return PlayerVersion.v1_8;
    }
}
