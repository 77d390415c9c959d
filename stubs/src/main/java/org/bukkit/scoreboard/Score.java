// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Score (stubs/).
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
