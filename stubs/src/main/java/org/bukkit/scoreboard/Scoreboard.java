// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Scoreboard (stubs/): implemented by org.bukkit.craftbukkit.StandInScoreboard.
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.OfflinePlayer;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria) throws IllegalArgumentException;
    Objective getObjective(String name) throws IllegalArgumentException;
    Objective getObjective(DisplaySlot slot) throws IllegalArgumentException;
    Set<Objective> getObjectives();
    Set<Objective> getObjectivesByCriteria(String criteria);
    Set<Score> getScores(String entry);
    void resetScores(String entry);
    Team getEntryTeam(String entry);
    Team getPlayerTeam(OfflinePlayer player);
    Team getTeam(String teamName);
    Set<Team> getTeams();
    Team registerNewTeam(String name) throws IllegalArgumentException;
    Set<String> getEntries();
    void clearSlot(DisplaySlot slot);
}
