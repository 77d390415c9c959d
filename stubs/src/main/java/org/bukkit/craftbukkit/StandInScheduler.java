// Stand-in for CraftBukkit's CraftScheduler (stubs/): every task, sync or async, runs on the tick thread when its tick comes,
// so runs are repeatable; a task scheduled with delay 0 runs on the next tick.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int ids = 1;
    private long currentTick;

    class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long next;

        Task(Plugin owner, Runnable runnable, boolean sync, long delay, long period) {
            if (owner == null) throw new IllegalArgumentException("Plugin cannot be null");
            if (!owner.isEnabled()) throw new org.bukkit.plugin.IllegalPluginAccessException("Plugin attempted to register task while disabled");
            this.id = ids++;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.next = currentTick + Math.max(1, delay);
            tasks.put(id, this);
        }

        @Override
        public int getTaskId() { return id; }
        @Override
        public void cancel() { cancelTask(id); }
    }

    /** Advances one tick and runs every task due, in scheduling order. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.next > currentTick || !tasks.containsKey(task.id)) continue;
            if (task.period > 0) task.next = currentTick + task.period;
            else tasks.remove(task.id);
            try {
                task.runnable.run();
            } catch (Throwable t) {
                Console.error("Task #" + task.id + " for " + task.owner.getDescription().getFullName() + " generated an exception", t);
            }
        }
    }

    @Override
    public void cancelTask(int taskId) { tasks.remove(taskId); }
    @Override
    public void cancelTasks(Plugin plugin) { tasks.values().removeIf(t -> t.owner == plugin); }
    @Override
    public void cancelAllTasks() { tasks.clear(); }
    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return new Task(plugin, task, false, 0, -1); }
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return new Task(plugin, task, true, delay, -1); }
    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return new Task(plugin, task, false, delay, -1); }
    /**
     * A period of 0 or less repeats every tick here; CraftBukkit raises only 0 to 1 and runs a
     * negative period just once.
     */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return new Task(plugin, task, true, delay, Math.max(1, period)); }
    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return new Task(plugin, task, false, delay, Math.max(1, period)); }
}
