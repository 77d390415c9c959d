// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Objective (stubs/).
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Objective {
    String getName();
    String getDisplayName();
    void setDisplayName(String displayName);
    String getCriteria();
    boolean isModifiable();
    Scoreboard getScoreboard();
    void unregister();
    void setDisplaySlot(DisplaySlot slot);
    DisplaySlot getDisplaySlot();
    Score getScore(OfflinePlayer player);
    Score getScore(String entry);
}
