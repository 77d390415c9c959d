// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Objective (stubs/).
package org.bukkit.scoreboard;

/**
 * Lacks Bukkit's getCriteria, unregister, getDisplaySlot.
 */
public interface Objective {
    String getName();
    String getDisplayName();
    void setDisplayName(String displayName);
    void setDisplaySlot(DisplaySlot slot);
    Score getScore(String entry);
}
