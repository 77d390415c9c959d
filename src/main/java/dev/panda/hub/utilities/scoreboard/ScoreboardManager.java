/*
 * Renders one player's sidebar. The constructor moves the player off the shared main board, reuses
 * or registers the PandaHub objective in the sidebar slot, draws once and fires
 * ScoreboardCreatedEvent. Each update takes the title, lines and style from the adapter and shows
 * every line as a blank, fixed entry whose text lives in its team's prefix and suffix. lineCount
 * keeps the last line count so that a shorter list clears the rest.
 */
package dev.panda.hub.utilities.scoreboard;

import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.scoreboard.events.ScoreboardCreatedEvent;
import dev.panda.hub.utilities.tablist.player.PlayerTablist;
import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

import java.util.List;

@Getter
public class ScoreboardManager {
    private final Player player;
    private final Scoreboard scoreboard;
    private int lineCount;

    public ScoreboardManager(Player player, Scoreboard scoreboard) {
        this.player = player;
        this.scoreboard = scoreboard;
        if (player.getScoreboard() == Bukkit.getScoreboardManager().getMainScoreboard()) {
            player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        }
        // Bukkit refuses a second objective of the same name, so an existing one is reused.
        Objective objective = player.getScoreboard().getObjective("PandaHub");
        if (objective == null) {
            objective = player.getScoreboard().registerNewObjective("PandaHub", "dummy");
        }
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        this.update();
        Bukkit.getPluginManager().callEvent(new ScoreboardCreatedEvent(this));
    }

    public void update() {
        org.bukkit.scoreboard.Scoreboard board = player.getScoreboard();
        Objective objective = board.getObjective("PandaHub");
        objective.setDisplayName(ChatUtil.translate(scoreboard.getAdapter().getTitle(player)));
        List<String> lines = scoreboard.getAdapter().getLines(player);
        ScoreboardStyle style = scoreboard.getAdapter().getBoardStyle(player);
        // Each line needs its own ChatColor-based entry, so lines beyond the number of ChatColor
        // values are dropped.
        int size = Math.min(lines.size(), ChatColor.values().length);
        // Clears entries the last update drew past the new count: 8 lines before and 5 now resets
        // entries 5, 6 and 7.
        for (int i = size; i < lineCount; i++) {
            board.resetScores(getEntry(i));
        }
        for (int i = 0; i < size; i++) {
            String entry = getEntry(i);
            Team team = board.getTeam("$sb" + i);
            // The entry joins the team only when the team is created; later updates change just
            // the prefix and suffix.
            if (team == null) {
                team = board.registerNewTeam("$sb" + i);
                team.addEntry(entry);
            }
            String[] parts = PlayerTablist.splitText(ChatUtil.translate(lines.get(i)), i);
            team.setPrefix(parts[0]);
            team.setSuffix(parts.length > 1 ? parts[1] : "");
            objective.getScore(entry).setScore(style.isDescending() ? style.getStartNumber() - i : style.getStartNumber() + i);
        }
        lineCount = size;
    }

    private String getEntry(int line) {
        return ChatColor.values()[line].toString() + ChatColor.RESET;
    }
}
