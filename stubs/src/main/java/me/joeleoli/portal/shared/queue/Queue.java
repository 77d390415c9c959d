// Stand-in for Portal's Queue (stubs/): the queues created on the Portal stand-in, each with its players in order.
package me.joeleoli.portal.shared.queue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;

public class Queue {

    private static final Map<String, Queue> QUEUES = new LinkedHashMap<>();
    private final String name;
    private final List<UUID> players = new ArrayList<>();

    public Queue(String name) {
        this.name = name;
        QUEUES.put(name.toLowerCase(), this);
    }

    public static Map<String, Queue> getQueues() {
        return QUEUES;
    }

    public static Queue getByName(String name) {
        return QUEUES.get(name.toLowerCase());
    }

    public static Queue getByPlayer(UUID uuid) {
        for (Queue queue : QUEUES.values()) {
            if (queue.players.contains(uuid)) {
                return queue;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public List<UUID> getPlayers() {
        return players;
    }

    public int getPosition(UUID uuid) {
        return players.indexOf(uuid) + 1;
    }

    public void sendPlayer(Player player, String server) {
        QUEUES.values().forEach(queue -> queue.players.remove(player.getUniqueId()));
        players.add(player.getUniqueId());
        Console.print("[Portal] " + player.getName() + " joined " + name + " (#" + players.size() + " of " + players.size() + ")");
    }
}
