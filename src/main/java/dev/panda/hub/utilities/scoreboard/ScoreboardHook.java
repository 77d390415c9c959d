/*
 * init builds a Scoreboard with ScoreboardProvider as its adapter and stores it, and getScoreboard
 * returns null before init. A second init starts another set of tasks and listeners.
 */
package dev.panda.hub.utilities.scoreboard;

import dev.panda.hub.PandaHub;
import dev.panda.hub.providers.ScoreboardProvider;

public final class ScoreboardHook {
    private static Scoreboard scoreboard;

    public static void init(PandaHub hub) {
        scoreboard = new Scoreboard(hub, new ScoreboardProvider());
    }

    private ScoreboardHook() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Scoreboard getScoreboard() {
        return scoreboard;
    }
}
