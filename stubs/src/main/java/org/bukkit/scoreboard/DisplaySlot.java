// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.DisplaySlot (stubs/).
package org.bukkit.scoreboard;

public enum DisplaySlot { SIDEBAR }
