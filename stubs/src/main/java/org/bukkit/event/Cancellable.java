// Stand-in for Bukkit 1.8.8 org.bukkit.event.Cancellable (stubs/).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
