// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Team (stubs/).
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

/**
 * Lacks Bukkit's removeEntry, hasEntry, getEntries and unregister.
 */
public interface Team {
    String getName();
    String getDisplayName();
    void setDisplayName(String displayName);
    String getPrefix();
    void setPrefix(String prefix);
    String getSuffix();
    void setSuffix(String suffix);
    int getSize();
    void addPlayer(OfflinePlayer player);
    void addEntry(String entry);
}
