/*
 * Module that starts the repeating announcement task and initialises the tablist and scoreboard
 * hooks.
 */
package dev.panda.hub.module.impl;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.Module;
import dev.panda.hub.tasks.AnnouncementTask;
import dev.panda.hub.utilities.scoreboard.ScoreboardHook;
import dev.panda.hub.utilities.tablist.TablistHook;
import org.bukkit.Bukkit;

public class TaskModule extends Module {

    @Override
    public void onEnable(PandaHub hub) {
        // The config interval is in seconds and Bukkit runs 20 ticks per second, so 30 becomes 600
        // ticks. That value is used for both the first delay and the period.
        long interval = hub.getMainConfig().getInt("ANNOUNCEMENTS.INTERVAL") * 20L;
        Bukkit.getScheduler().runTaskTimer(hub, new AnnouncementTask(), interval, interval);
        TablistHook.init(hub);
        ScoreboardHook.init(hub);
    }

    @Override public int getPriority() { return 5; }

    @Override
    public String getName() {
        return "Task";
    }
}
