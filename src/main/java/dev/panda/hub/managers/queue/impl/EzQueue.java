/*
 * Passes each queue operation straight to the static EzQueueSpigot API, identifying the player by
 * UUID. For addToQueue, the Player object itself is passed.
 */
package dev.panda.hub.managers.queue.impl;

import dev.panda.hub.managers.queue.QueueInterface;

import me.signatured.ezqueuespigot.EzQueueAPI;

import org.bukkit.entity.Player;

public class EzQueue implements QueueInterface {

    @Override
    public int getPosition(final Player player) {
        return EzQueueAPI.getPosition(player.getUniqueId());
    }

    @Override
    public String getServer(final Player player) {
        return EzQueueAPI.getQueue(player.getUniqueId());
    }

    @Override
    public int getSize(final Player player) {
        // The size is for the server the player is queued for. When the player is not queued,
        // getServer can return null and that null is passed on.
        return EzQueueAPI.getQueueSize(this.getServer(player));
    }

    @Override
    public boolean isInQueue(final Player player) {
        // Same null test as the other implementations: a non-null queue name means the player is
        // queued.
        return ((isNotNull(EzQueueAPI.getQueue(player.getUniqueId())) ? 1 : 0) & 1) != 0x0;
    }

    @Override
    public void addToQueue(final Player player, final String server) {
        EzQueueAPI.addToQueue(player, server);
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
