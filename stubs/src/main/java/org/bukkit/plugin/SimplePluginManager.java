// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.SimplePluginManager (stubs/): plug-in registry and event bus.
// A listener is registered on the HandlerList of its event class (nearest class declaring getHandlerList) and runs
// only for events whose getHandlers() is that list, by priority (LOWEST..MONITOR, then registration order), skipping ignoreCancelled handlers once cancelled.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.Console;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * Keeps plug-ins by name in load order and a flat list of listener registrations that callEvent
 * filters, sorts and invokes on every call; disablePlugin tears down the plug-in's tasks,
 * services, listeners and channels, and disablePlugins walks the plug-ins in reverse load order.
 */
public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final Map<String, Plugin> lookupNames = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private SimpleCommandMap commandMap;

    public SimplePluginManager(Server instance, SimpleCommandMap commandMap) {
        this.server = instance;
        this.commandMap = commandMap;
    }

    private static final class Registration {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final Class<?> eventClass;
        final EventHandler handler;
        final HandlerList handlers;

        Registration(Plugin plugin, Listener listener, Method method, EventHandler handler, HandlerList handlers) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.eventClass = method.getParameterTypes()[0];
            this.handler = handler;
            this.handlers = handlers;
        }
    }

    /** The HandlerList of the nearest class declaring a static getHandlerList(), as Bukkit registers listeners. */
    private static HandlerList handlerListOf(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalPluginAccessException("Unable to find handler list for event " + clazz.getName() + ". Static getHandlerList method required!");
    }

    public void addPlugin(Plugin plugin) {
        lookupNames.put(plugin.getDescription().getName(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return lookupNames.get(name.replace(' ', '_'));
    }

    @Override
    public Plugin[] getPlugins() {
        return lookupNames.values().toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return isPluginEnabled(getPlugin(name));
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && lookupNames.containsValue(plugin) && plugin.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) if (!methods.contains(method)) methods.add(method);
        }
        for (Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) continue;
            if (method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                Console.print("[error] " + plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            registrations.add(new Registration(plugin, listener, method, eh, handlerListOf(method.getParameterTypes()[0])));
        }
    }

    /** Drops the listeners of a plug-in and/or a listener (null matches all). */
    public void unregister(Plugin plugin, Listener listener) {
        registrations.removeIf(r -> (plugin == null || r.plugin == plugin) && (listener == null || r.listener == listener));
    }

    @Override
    public void callEvent(Event event) {
        // Unlike Bukkit, which throws IllegalStateException when a synchronous event is called off
        // the main thread, this stub makes no thread check.
        List<Registration> matching = new ArrayList<>();
        HandlerList handlers = event.getHandlers();
        for (Registration r : registrations) if (r.handlers == handlers && r.eventClass.isInstance(event)) matching.add(r);
        matching.sort(Comparator.comparing(r -> r.handler.priority()));
        for (Registration r : matching) {
            if (!r.plugin.isEnabled()) continue;
            if (r.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                Console.error("Could not pass event " + event.getEventName() + " to " + r.plugin.getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        // Unlike Bukkit, which enables through the plug-in loader, registers the plug-in's
        // commands and fires PluginEnableEvent, this stub only calls setEnabled(true).
        try {
            ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            Console.error("Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        // No PluginDisableEvent is fired here, unlike Bukkit's loader.
        try {
            ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            Console.error("Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
        }
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        unregister(plugin, null);
        server.getMessenger().unregisterIncomingPluginChannel(plugin);
        server.getMessenger().unregisterOutgoingPluginChannel(plugin);
    }

    public void disablePlugins() {
        Plugin[] plugins = getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) disablePlugin(plugins[i]);
    }
}
