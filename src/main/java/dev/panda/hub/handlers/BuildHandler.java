/*
 * Tracks build mode as a shared static set of player UUIDs; isBuildMode checks a player's UUID
 * against it.
 */
package dev.panda.hub.handlers;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class BuildHandler {

    public static Set<UUID> BUILD_MODE = Sets.newHashSet();

    public static boolean isBuildMode(Player player) {
        return BUILD_MODE.contains(player.getUniqueId());
    }
}
