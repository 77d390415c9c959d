/*
 * Keeps one sidebar manager per player, keyed by UUID, and redraws them all from a repeating task.
 * Building it starts the title and footer animation, registers the join and quit handlers, and
 * schedules the redraw every 2 ticks after a 1-tick delay. A join adds a manager unless a listener
 * cancels the create event or the player's profile has the scoreboard turned off. A quit removes
 * it unless the destroy event is cancelled.
 */
package dev.panda.hub.utilities.scoreboard;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.scoreboard.events.ScoreboardCreateEvent;
import dev.panda.hub.utilities.scoreboard.events.ScoreboardDestroyEvent;
import lombok.Getter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Getter
public class Scoreboard implements Listener {
    private final JavaPlugin plugin;
    private final ScoreboardAdapter adapter;
    private final Map<UUID, ScoreboardManager> boards = new ConcurrentHashMap<>();

    public Scoreboard(JavaPlugin plugin, ScoreboardAdapter adapter) {
        this.plugin = plugin;
        this.adapter = adapter;
        new ScoreboardAnimated(plugin);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // Each update pulls a fresh title, lines and style from the adapter, so adapter changes
        // show within 2 ticks.
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> boards.values().forEach(ScoreboardManager::update), 1L, 2L);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        ScoreboardCreateEvent createEvent = new ScoreboardCreateEvent(player);
        plugin.getServer().getPluginManager().callEvent(createEvent);
        if (createEvent.isCancelled() || !Profile.get(player).isScoreboard()) {
            return;
        }
        boards.put(player.getUniqueId(), new ScoreboardManager(player, this));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        ScoreboardDestroyEvent destroyEvent = new ScoreboardDestroyEvent(event.getPlayer());
        plugin.getServer().getPluginManager().callEvent(destroyEvent);
        if (destroyEvent.isCancelled()) {
            return;
        }
        boards.remove(event.getPlayer().getUniqueId());
    }
}
