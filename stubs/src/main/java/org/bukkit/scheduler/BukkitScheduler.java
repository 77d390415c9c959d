// Stand-in for Bukkit 1.8.8 org.bukkit.scheduler.BukkitScheduler (stubs/): implemented by org.bukkit.craftbukkit.StandInScheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit's interface also has runTask, scheduleSyncDelayedTask, callSyncMethod and task queries,
 * all absent here.
 */
public interface BukkitScheduler {
    void cancelTask(int taskId);
    void cancelTasks(Plugin plugin);
    void cancelAllTasks();
    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) throws IllegalArgumentException;
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) throws IllegalArgumentException;
    BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) throws IllegalArgumentException;
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) throws IllegalArgumentException;
    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) throws IllegalArgumentException;
}
