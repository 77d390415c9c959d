/*
 * Takes players out of whichever queue holds them when they quit or are kicked, finding that queue
 * through the plugin's QueueHandler.
 */
package dev.panda.hub.managers.queue;

import dev.panda.hub.PandaHub;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class QueueListener implements Listener {

    public QueueListener() {
        // Registering in the constructor means building an instance is enough to start receiving
        // events; each extra instance registers again.
        Bukkit.getPluginManager().registerEvents(this, PandaHub.get());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        Queue queue = PandaHub.get().getQueueHandler().getQueue(player);
        // A null queue means the player was not waiting anywhere.
        if (queue != null) queue.removeEntry(player);
    }

    @EventHandler
    public void onKick(PlayerKickEvent event) {
        Player player = event.getPlayer();

        Queue queue = PandaHub.get().getQueueHandler().getQueue(player);
        // Kick and quit can both fire for one player; whichever comes second finds no queue and
        // does nothing.
        if(queue != null) queue.removeEntry(player);
    }
}
