// Stand-in for Bukkit 1.8.8 org.bukkit.event.weather.WeatherChangeEvent (stubs/).
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class WeatherChangeEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final World world;
    private final boolean to;
    private boolean canceled;

    public WeatherChangeEvent(World world, boolean to) {
        this.world = world;
        this.to = to;
    }

    public World getWorld() { return world; }
    public boolean toWeatherState() { return to; }

    @Override
    public boolean isCancelled() { return canceled; }

    @Override
    public void setCancelled(boolean cancel) { canceled = cancel; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
