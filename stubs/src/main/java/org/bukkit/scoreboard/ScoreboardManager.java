// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.ScoreboardManager (stubs/).
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getMainScoreboard();
    Scoreboard getNewScoreboard();
}
