// Stand-in for AquaCore's AquaCoreAPI (stubs/): player data (highest rank), global player (rank weight) and the real name of a
// disguised player, from the AquaCore stand-in.
package me.activated.core.plugin;

import java.util.UUID;

import me.activated.core.api.player.GlobalPlayer;
import me.activated.core.api.player.PlayerData;

import org.bukkit.entity.Player;

public enum AquaCoreAPI {
    INSTANCE;

    public PlayerData getPlayerData(UUID uuid) {
        return new PlayerData(AquaCore.getInstance().getBook().getPlayerRank(uuid));
    }

    public GlobalPlayer getGlobalPlayer(UUID uuid) {
        return new GlobalPlayer(AquaCore.getInstance().getBook().getPlayerRank(uuid));
    }

    public String getRealName(Player player) {
        return AquaCore.getInstance().getRealNames().get(player.getName().toLowerCase());
    }
}
