/*
 * Keeps a shared static set of UUIDs for players with PvP on; setPvP adds, removePvP removes and
 * hasPvP checks, so adding twice or removing an absent player changes nothing.
 */
package dev.panda.hub.handlers;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PvPHandler {

    public static Set<UUID> PVP = Sets.newHashSet();

    public static void removePvP(Player player) {
        PVP.remove(player.getUniqueId());
    }

    public static boolean hasPvP(Player player) {
        return PVP.contains(player.getUniqueId());
    }

    public static void setPvP(Player player) {
        PVP.add(player.getUniqueId());
    }

}
