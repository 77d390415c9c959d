// Stand-in for the EzQueueSpigot plug-in (stubs/): keeps the queues in memory (on a real network BungeeCord does). Console lines:
// `ezqueue` lists each queue in order, `ezqueue show NAME` prints NAME's queue and place, `ezqueue pop SERVER` sends the first player
// of a queue on.
package me.signatured.ezqueuespigot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.java.JavaPlugin;

public class EzQueueSpigot extends JavaPlugin {

    private static EzQueueSpigot instance;
    private final Map<String, List<UUID>> queues = new LinkedHashMap<>();

    @Override
    public void onEnable() {
        instance = this;
        Console.register("ezqueue", tokens -> {
            if (tokens.length > 2 && tokens[1].equals("pop")) {
                List<UUID> queue = queues.get(tokens[2]);
                if (queue == null || queue.isEmpty()) {
                    Console.print("[EzQueueSpigot] " + tokens[2] + " is empty");
                    return;
                }
                Console.print("[EzQueueSpigot] sent " + name(queue.remove(0)) + " to " + tokens[2]);
                return;
            }
            if (tokens.length > 2 && tokens[1].equals("show")) {
                UUID uuid = Bukkit.getPlayer(tokens[2]).getUniqueId();
                String queue = EzQueueAPI.getQueue(uuid);
                Console.print("[EzQueueSpigot] " + tokens[2] + (queue == null ? " is not queued"
                        : ": " + queue + " #" + EzQueueAPI.getPosition(uuid) + " of " + EzQueueAPI.getQueueSize(queue)));
                return;
            }
            queues.forEach((server, queue) -> {
                List<String> names = new ArrayList<>();
                queue.forEach(uuid -> names.add(name(uuid)));
                Console.print("[EzQueueSpigot] " + server + ": " + String.join(", ", names));
            });
        });
    }

    private static String name(UUID uuid) {
        return Bukkit.getOfflinePlayer(uuid).getName();
    }

    static EzQueueSpigot getInstance() {
        return instance;
    }

    Map<String, List<UUID>> getQueues() {
        return queues;
    }
}
