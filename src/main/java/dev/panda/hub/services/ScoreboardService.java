/*
 * Holds the scoreboard title and footer frame lists with their intervals, plus the line sets for
 * the main, queue and custom timer views, all read from the scoreboard file by init.
 */
package dev.panda.hub.services;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.file.FileConfig;

import java.util.List;

public final class ScoreboardService {

    /**
     * Fetched once when the class is first initialized, so FileManager must already hold the
     * scoreboard config at that moment; later init calls reread this same object instead of asking
     * FileManager again.
     */
    private static final FileConfig scoreboardConfig = FileManager.getFileConfig("scoreboard");

    public static List<String> TITLE;
    public static int TITLE_INTERVAL;
    public static List<String> FOOTER;
    public static int FOOTER_INTERVAL;
    public static List<String> MAIN;
    public static List<String> QUEUE;
    public static List<String> CUSTOM_TIMER;

    public static void init() {
        // Frames keep their file order; the interval beside each list is stored as read, with no
        // unit conversion.
        TITLE = scoreboardConfig.getStringList("TITLE.FRAMES");
        TITLE_INTERVAL = scoreboardConfig.getInt("TITLE.INTERVAL");
        FOOTER = scoreboardConfig.getStringList("FOOTER.FRAMES");
        FOOTER_INTERVAL = scoreboardConfig.getInt("FOOTER.INTERVAL");
        MAIN = scoreboardConfig.getStringList("LINES.MAIN");
        QUEUE = scoreboardConfig.getStringList("LINES.QUEUE");
        CUSTOM_TIMER = scoreboardConfig.getStringList("LINES.CUSTOM_TIMER");
    }

    private ScoreboardService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
