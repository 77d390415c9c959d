// Stand-in for Bukkit 1.8.8 org.bukkit.scheduler.BukkitRunnable (stubs/).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Only the two timer methods exist here; Bukkit's class also offers runTask, runTaskLater and
 * their asynchronous forms.
 */
public abstract class BukkitRunnable implements Runnable {
    private int taskId = -1;

    public synchronized void cancel() throws IllegalStateException {
        Bukkit.getScheduler().cancelTask(getTaskId());
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { checkState(); return setupId(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period)); }
    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) { checkState(); return setupId(Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period)); }

    public synchronized int getTaskId() throws IllegalStateException {
        if (taskId == -1) throw new IllegalStateException("Not scheduled yet");
        return taskId;
    }

    private void checkState() {
        if (taskId != -1) throw new IllegalStateException("Already scheduled as " + taskId);
    }

    private BukkitTask setupId(BukkitTask task) {
        taskId = task.getTaskId();
        return task;
    }
}
