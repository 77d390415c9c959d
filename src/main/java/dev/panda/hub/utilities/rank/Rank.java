/*
 * Per-player rank lookups by UUID; RankManager chooses the one implementation that supplies them.
 */
package dev.panda.hub.utilities.rank;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface Rank {

    String getName(UUID uuid);

    String getPrefix(UUID uuid);

    String getSuffix(UUID uuid);

    String getColor(UUID uuid);

    int getWeight(UUID uuid);

    String getRealName(Player player);
}
