// Stand-in for Bukkit 1.8.8 org.bukkit.event.player.AsyncPlayerPreLoginEvent (stubs/).
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerPreLoginEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private Result result = Result.ALLOWED;
    private String message = "";
    private final String name;
    private final UUID uniqueId;

    /**
     * ipAddress is dropped, so unlike Bukkit there is no getAddress(), and the allow and disallow
     * helpers are absent too.
     */
    public AsyncPlayerPreLoginEvent(String name, InetAddress ipAddress, UUID uniqueId) {
        super(true);
        this.name = name;
        this.uniqueId = uniqueId;
    }

    public Result getLoginResult() { return result; }
    public void setLoginResult(Result result) { this.result = result; }
    public String getKickMessage() { return message; }
    public void setKickMessage(String message) { this.message = message; }
    public String getName() { return name; }
    public UUID getUniqueId() { return uniqueId; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }

    public enum Result { ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER }
}
