// Stand-in for Bukkit 1.8.8 org.bukkit.scheduler.BukkitTask (stubs/).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
    int getTaskId();
    Plugin getOwner();
    boolean isSync();
    void cancel();
}
