/*
 * Tracks fly mode as a shared static set of player UUIDs; isFly checks whether a player's UUID is
 * present.
 */
package dev.panda.hub.handlers;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FlyHandler {

    public static Set<UUID> FLY_MODE = Sets.newHashSet();

    public static boolean isFly(Player player) {
        return FLY_MODE.contains(player.getUniqueId());
    }
}
