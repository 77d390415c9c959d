// Stand-in for EzQueueSpigot's EzQueueAPI (stubs/): joins players to the stand-in's queues and reads queue, position and size.
package me.signatured.ezqueuespigot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;

public class EzQueueAPI {

    private static Map<String, List<UUID>> queues() {
        return EzQueueSpigot.getInstance().getQueues();
    }

    public static String getQueue(UUID uuid) {
        for (Map.Entry<String, List<UUID>> entry : queues().entrySet()) {
            if (entry.getValue().contains(uuid)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static int getPosition(UUID uuid) {
        String queue = getQueue(uuid);
        return queue == null ? 0 : queues().get(queue).indexOf(uuid) + 1;
    }

    public static int getQueueSize(String server) {
        List<UUID> queue = queues().get(server);
        return queue == null ? 0 : queue.size();
    }

    public static void addToQueue(Player player, String server) {
        queues().values().forEach(queue -> queue.remove(player.getUniqueId()));
        List<UUID> queue = queues().computeIfAbsent(server, key -> new ArrayList<>());
        queue.add(player.getUniqueId());
        Console.print("[EzQueueSpigot] " + player.getName() + " joined " + server + " (#" + queue.size() + " of " + queue.size() + ")");
    }
}
