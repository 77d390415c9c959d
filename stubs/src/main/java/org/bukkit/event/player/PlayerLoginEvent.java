// Stand-in for Bukkit 1.8.8 org.bukkit.event.player.PlayerLoginEvent (stubs/).
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerLoginEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private Result result = Result.ALLOWED;
    private String message = "";

    /**
     * hostname and address are ignored, while Bukkit keeps them for getHostname() and
     * getAddress().
     */
    public PlayerLoginEvent(Player player, String hostname, InetAddress address) {
        super(player);
    }

    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }
    public String getKickMessage() { return message; }
    public void setKickMessage(String message) { this.message = message; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }

    public enum Result { ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER }
}
