// Stand-in for Bukkit 1.8.8 org.bukkit.event.Event (stubs/).
package org.bukkit.event;

public abstract class Event {

    public Event() {
        this(false);
    }

    /**
     * isAsync is ignored, unlike Bukkit, which keeps it for isAsynchronous().
     */
    public Event(boolean isAsync) {
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();

    public enum Result { DENY, DEFAULT, ALLOW }
}
