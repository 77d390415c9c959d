// Stand-in for Bukkit 1.8.8 org.bukkit.OfflinePlayer (stubs/): exactly what the plug-in's anonymous OfflinePlayers implement.
package org.bukkit;

import java.util.UUID;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;
import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator, ConfigurationSerializable {
    boolean isOnline();
    String getName();
    UUID getUniqueId();
    boolean isBanned();
    void setBanned(boolean banned);
    boolean isWhitelisted();
    void setWhitelisted(boolean value);
    Player getPlayer();
    long getFirstPlayed();
    long getLastPlayed();
    boolean hasPlayedBefore();
    Location getBedSpawnLocation();
}
