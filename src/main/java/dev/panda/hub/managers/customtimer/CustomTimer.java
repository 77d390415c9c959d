/*
 * Named countdown that ends at a wall-clock time in milliseconds and removes itself from the
 * shared CustomTimerManager once that time passes. The constructor starts a repeating Bukkit task
 * at once but does not register the timer, so only a timer added through createTimer is there to
 * be removed. cancel stops the task and removes this instance directly.
 */
package dev.panda.hub.managers.customtimer;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.ModuleService;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class CustomTimer {

    private String name;
    private String prefix;
    private long startMillis, endMillis;
    private BukkitTask task;
    /**
     * Stored apart from getRemaining(). It changes only through setGetRemaining and the task never
     * updates it.
     */
    private long getRemaining;

    public long getEndMillis() {
        return endMillis;
    }

    public CustomTimer(String name, long startMillis, long endMillis, String prefix) {
        this.setName(name);
        this.setPrefix(prefix);
        this.setStartMillis(startMillis);
        this.setEndMillis(endMillis);
        // Runs on the server thread every 20 ticks, starting at tick 0. It checks the
        // constructor's endMillis and name, not the fields, so later setters do not move the
        // expiry. With endMillis 5000 ms ahead, compare returns -1 after about 5 s, and the next
        // run, within a second, removes the timer.
        task = new BukkitRunnable() {
            @Override
            public void run() {
                if(isNegative(Long.compare(endMillis, System.currentTimeMillis()))) {
                    // Finds the timer by name, ignoring case and taking the first match, then
                    // deletes that entry. If no name matches, null is passed and the list is left
                    // unchanged.
                    ModuleService.getManagerModule().getCustomTimerManager().deleteTimer(ModuleService.getManagerModule().getCustomTimerManager().getCustomTimer(name));
                    this.cancel();
                }
            }
        }.runTaskTimer(PandaHub.get(), 0, 20);
    }

    private boolean isNegative(int s) { return s < 0; }

    public void setName(String name) {
        this.name = name;
    }

    public void cancel() {
        task.cancel();
        ModuleService.getManagerModule().getCustomTimerManager().deleteTimer(this);
    }

    public BukkitTask getTask() {
        return task;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setGetRemaining(long getRemaining) {
        this.getRemaining = getRemaining;
    }

    public long getGetRemaining() {
        return getRemaining;
    }

    public long getRemaining() {
        // Computed live from the endMillis field and negative once the end has passed. For
        // example, 2000 ms before the end it returns about 2000.
        return (endMillis - System.currentTimeMillis());
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public String getName() {
        return name;
    }

    public void setTask(BukkitTask task) {
        this.task = task;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public String getPrefix() {
        return prefix;
    }
}
