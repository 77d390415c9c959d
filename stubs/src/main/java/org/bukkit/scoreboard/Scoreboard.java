// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Scoreboard (stubs/): implemented by org.bukkit.craftbukkit.StandInScoreboard.
package org.bukkit.scoreboard;

/**
 * Bukkit's interface also has getObjectives, getTeams, getEntries and getScores, absent here.
 */
public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria) throws IllegalArgumentException;
    Objective getObjective(String name) throws IllegalArgumentException;
    Objective getObjective(DisplaySlot slot) throws IllegalArgumentException;
    void resetScores(String entry);
    Team getEntryTeam(String entry);
    Team getTeam(String teamName);
    Team registerNewTeam(String name) throws IllegalArgumentException;
    void clearSlot(DisplaySlot slot);
}
