/*
 * Owns one player's grid of fake tab-list entries and redraws it from the adapter. The constructor
 * builds 80 cells for 1.8 clients or 60 for 1.7 clients. It creates each through the active
 * TablistVersion, puts its fake player in a slot-ordered team, and indexes it by column and row.
 * update asks the adapter for layouts, and any cell left undescribed gets a blank default.
 * splitText also serves ScoreboardManager's 16-character team prefix and suffix.
 */
package dev.panda.hub.utilities.tablist.player;

import dev.panda.hub.utilities.tablist.Tablist;
import dev.panda.hub.utilities.tablist.TablistColumn;
import dev.panda.hub.utilities.tablist.TablistEntry;
import dev.panda.hub.utilities.tablist.TablistLayout;
import dev.panda.hub.utilities.tablist.player.module.PlayerVersion;
import dev.panda.hub.utilities.tablist.utilities.ClientUtil;
import dev.panda.hub.utilities.tablist.version.TablistVersion;
import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

import java.util.HashMap;
import java.util.Map;

@Getter
public class PlayerTablist {
    private final Player player;
    private final Map<String, TablistEntry> entries = new HashMap<>();

    public PlayerTablist(Player player) {
        this.player = player;
        // A private board keeps these slot teams off the shared main board.
        if (player.getScoreboard() == Bukkit.getScoreboardManager().getMainScoreboard()) {
            player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        }
        TablistVersion version = Tablist.getInstance().getTablistVersion();
        // 1.8 clients sort the entries by team name into 4 columns of 20; 1.7 clients list them in order, 3 a row.
        boolean legacy = PlayerVersionManager.getPlayerVersion(player) == PlayerVersion.v1_7;
        for (int rawSlot = 1; rawSlot <= (legacy ? 60 : 80); rawSlot++) {
            // Raw slot 25 on 1.8 gives column 24/20=1 (MIDDLE) and row 24%20+1=5; on 1.7 it gives
            // column 24%3=0 (LEFT) and row 24/3+1=9.
            TablistColumn column = TablistColumn.getColumn(legacy ? (rawSlot - 1) % 3 : (rawSlot - 1) / 20);
            int row = legacy ? (rawSlot - 1) / 3 + 1 : (rawSlot - 1) % 20 + 1;
            TablistEntry entry = version.createEntry(this, ClientUtil.ENTRY.get(rawSlot - 1), column, row, rawSlot);
            Team team = player.getScoreboard().getTeam(ClientUtil.NAMES.get(rawSlot - 1));
            // Bukkit refuses a duplicate team name, so an existing team is reused.
            if (team == null) {
                team = player.getScoreboard().registerNewTeam(ClientUtil.NAMES.get(rawSlot - 1));
            }
            team.addPlayer(entry.getOfflinePlayer());
            // The key must match update's lookup: column name, a colon, then the 1-based row.
            entries.put(column + ":" + row, entry);
        }
    }

    public void update() {
        Map<String, TablistLayout> layouts = new HashMap<>();
        for (TablistLayout layout : Tablist.getInstance().getTablistAdapter().getTablist(player)) {
            // A later layout for the same cell replaces an earlier one.
            layouts.put(layout.getColumn() + ":" + layout.getRow(), layout);
        }
        TablistVersion version = Tablist.getInstance().getTablistVersion();
        for (TablistEntry entry : entries.values()) {
            // A cell with no layout gets a fresh blank one with the default skin and ping, so text
            // it showed before is cleared.
            TablistLayout layout = layouts.getOrDefault(entry.getColumn() + ":" + entry.getSlot(), new TablistLayout(entry.getColumn(), entry.getSlot()));
            version.updateText(this, entry, layout.getText());
            version.updateSkin(this, entry, layout.getSkin());
            version.updateLatency(this, entry, layout.getPing());
        }
    }

    public static String[] splitText(String text, int rawSlot) {
        // One team prefix holds 16 characters, so short text needs no suffix.
        if (text.length() <= 16) {
            return new String[]{text};
        }
        // If character 15 starts a colour code, the cut moves to 15 so that the code stays with
        // its letter.
        int split = text.charAt(15) == ChatColor.COLOR_CHAR || text.charAt(15) == '&' ? 15 : 16;
        String prefix = text.substring(0, split);
        // The suffix opens with the prefix's last active colours, so colour carries over the
        // split. & codes are translated first because the input may still use them.
        String suffix = ChatColor.getLastColors(ChatColor.translateAlternateColorCodes('&', prefix)) + text.substring(split);
        // The suffix is cut to 16 characters, so text beyond about 32 characters is lost.
        return new String[]{prefix, suffix.length() > 16 ? suffix.substring(0, 16) : suffix};
    }
}
