// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Team (stubs/).
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.OfflinePlayer;

public interface Team {
    String getName();
    String getDisplayName();
    void setDisplayName(String displayName);
    String getPrefix();
    void setPrefix(String prefix);
    String getSuffix();
    void setSuffix(String suffix);
    boolean allowFriendlyFire();
    void setAllowFriendlyFire(boolean enabled);
    boolean canSeeFriendlyInvisibles();
    void setCanSeeFriendlyInvisibles(boolean enabled);
    NameTagVisibility getNameTagVisibility();
    void setNameTagVisibility(NameTagVisibility visibility);
    Set<OfflinePlayer> getPlayers();
    Set<String> getEntries();
    int getSize();
    Scoreboard getScoreboard();
    void addPlayer(OfflinePlayer player);
    void addEntry(String entry);
    boolean removePlayer(OfflinePlayer player);
    boolean removeEntry(String entry);
    void unregister();
    boolean hasPlayer(OfflinePlayer player);
    boolean hasEntry(String entry);
}
