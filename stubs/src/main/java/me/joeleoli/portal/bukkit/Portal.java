// Stand-in for the Portal plug-in (stubs/): console lines `portal create NAME` (a queue), `portal` (list the queues in order),
// `portal show NAME` (NAME's queue and place), `portal pop NAME` (send the first player of a queue on).
package me.joeleoli.portal.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.joeleoli.portal.shared.queue.Queue;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.java.JavaPlugin;

public class Portal extends JavaPlugin {

    @Override
    public void onEnable() {
        Queue.getQueues().clear();
        Console.register("portal", tokens -> {
            if (tokens.length > 2 && tokens[1].equals("create")) {
                new Queue(tokens[2]);
                Console.print("[Portal] queue " + tokens[2] + " created");
            } else if (tokens.length > 2 && tokens[1].equals("show")) {
                UUID uuid = Bukkit.getPlayer(tokens[2]).getUniqueId();
                Queue queue = Queue.getByPlayer(uuid);
                Console.print("[Portal] " + tokens[2] + (queue == null ? " is not queued"
                        : ": " + queue.getName() + " #" + queue.getPosition(uuid) + " of " + queue.getPlayers().size()));
            } else if (tokens.length > 2 && tokens[1].equals("pop")) {
                Queue queue = Queue.getByName(tokens[2]);
                if (queue == null || queue.getPlayers().isEmpty()) {
                    Console.print("[Portal] " + tokens[2] + " is empty");
                    return;
                }
                Console.print("[Portal] sent " + Bukkit.getOfflinePlayer(queue.getPlayers().remove(0)).getName() + " to " + queue.getName());
            } else {
                for (Queue queue : Queue.getQueues().values()) {
                    List<String> names = new ArrayList<>();
                    for (UUID uuid : queue.getPlayers()) {
                        names.add(Bukkit.getOfflinePlayer(uuid).getName());
                    }
                    Console.print("[Portal] " + queue.getName() + ": " + String.join(", ", names));
                }
            }
        });
    }
}
