// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Score (stubs/).
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Score {
    OfflinePlayer getPlayer();
    String getEntry();
    Objective getObjective();
    int getScore();
    void setScore(int score);
    boolean isScoreSet();
    Scoreboard getScoreboard();
}
