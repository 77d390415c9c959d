/*
 * Keeps active CustomTimer objects in insertion order and lets callers add them, remove them and
 * look them up by name.
 */
package dev.panda.hub.managers.customtimer;

import com.google.common.collect.Lists;

import java.util.List;

public class CustomTimerManager {

    private List<CustomTimer> customTimers = Lists.newArrayList();

    public void deleteTimer(CustomTimer timer) {
        // Removes the first element equal to timer; nothing happens if it is absent.
        customTimers.remove(timer);
    }

    public void createTimer(CustomTimer timer) {
        customTimers.add(timer);
    }

    public void setCustomTimers(List<CustomTimer> customTimers) {
        // Stores the given list reference itself, so later changes made through that list show up
        // here.
        this.customTimers = customTimers;
    }

    public List<CustomTimer> getCustomTimers() {
        return customTimers;
    }

    public CustomTimer getCustomTimer(String name) {
        // Returns the first timer in insertion order whose name matches ignoring case, or null
        // when none does.
        return customTimers.stream().filter(customTimer -> customTimer.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

}
