/*
 * Cycles the configured title and footer frames every tick and publishes the current frame of each
 * in static fields.
 */
package dev.panda.hub.utilities.scoreboard;

import dev.panda.hub.services.ScoreboardService;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import java.util.List;

public class ScoreboardAnimated extends BukkitRunnable {
    public static String TITLE;
    public static String FOOTER;
    private int ticks;

    public ScoreboardAnimated(JavaPlugin plugin) {
        // Runs once at construction so TITLE and FOOTER are set before the first scheduled tick.
        this.run();
        this.runTaskTimer(plugin, 1L, 1L);
    }

    @Override
    public void run() {
        TITLE = frame(ScoreboardService.TITLE, ScoreboardService.TITLE_INTERVAL);
        FOOTER = frame(ScoreboardService.FOOTER, ScoreboardService.FOOTER_INTERVAL);
        ticks++;
    }

    private String frame(List<String> frames, int interval) {
        // Each frame lasts interval ticks: with interval 5 and 3 frames, tick 12 gives 12/5=2 and
        // 2%3=2, the third frame. An interval below 1 counts as 1, and an empty list fails on % 0.
        return frames.get(ticks / Math.max(interval, 1) % frames.size());
    }
}
