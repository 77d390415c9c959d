/*
 * Wraps the Bukkit scheduler so every task is bound to the plugin, and returns the BukkitTask so
 * callers can cancel it. Delays and periods are in server ticks.
 */
package dev.panda.hub.utilities.task;

import dev.panda.hub.PandaHub;
import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

public class TaskManager {

    private final PandaHub plugin;

    public TaskManager(PandaHub plugin) {
        this.plugin = plugin;
    }

    public BukkitTask runTaskTimer(Runnable runnable, long period) {
        // The period also serves as the first delay: a period of 20 runs first after 20 ticks,
        // then every 20.
        return Bukkit.getScheduler().runTaskTimer(plugin, runnable, period, period);
    }

    public BukkitTask runTaskTimerAsynchronously(Runnable runnable, long period) {
        // Same timing as runTaskTimer, but run off the main server thread.
        return Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, runnable, period, period);
    }

    public BukkitTask runLater(Runnable runnable, long delay) {
        return Bukkit.getScheduler().runTaskLater(plugin, runnable, delay);
    }

    public BukkitTask runLaterAsync(Runnable runnable, long delay) {
        return Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, runnable, delay);
    }
}
