// Stand-in for Bukkit 1.8.8 org.bukkit.scheduler.BukkitTask (stubs/).
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
    void cancel();
}
