// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.NameTagVisibility (stubs/).
package org.bukkit.scoreboard;

public enum NameTagVisibility { ALWAYS, NEVER, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM }
