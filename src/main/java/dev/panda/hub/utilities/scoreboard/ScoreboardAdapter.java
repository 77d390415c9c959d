/*
 * Per-player source of the sidebar title, its lines top to bottom, and the style ScoreboardManager
 * numbers them with.
 */
package dev.panda.hub.utilities.scoreboard;

import org.bukkit.entity.Player;

import java.util.List;

public interface ScoreboardAdapter {

    String getTitle(Player player);

    List<String> getLines(Player player);

    ScoreboardStyle getBoardStyle(Player player);
}
