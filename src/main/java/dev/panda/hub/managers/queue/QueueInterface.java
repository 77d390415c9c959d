/*
 * Declares per-player queue queries for size, membership, position and server, plus adding a
 * player to a server's queue.
 */
package dev.panda.hub.managers.queue;

import org.bukkit.entity.Player;

public interface QueueInterface {

    int getSize(Player player);

    boolean isInQueue(Player player);

    void addToQueue(Player player, String server);

    int getPosition(Player player);

    String getServer(Player player);


}
