/*
 * Creates a PlayerTablist for each joining player under their UUID in the shared Tablist instance.
 * On quit it drops that tab list together with the player's cached skin.
 */
package dev.panda.hub.utilities.tablist;

import dev.panda.hub.utilities.tablist.player.PlayerTablist;
import dev.panda.hub.utilities.tablist.utilities.SkinUtil;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class TablistListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Tablist.getInstance().getPlayerTablist().put(event.getPlayer().getUniqueId(), new PlayerTablist(event.getPlayer()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Tablist.getInstance().getPlayerTablist().remove(event.getPlayer().getUniqueId());
        // skinCache is static and keyed by UUID, so without this removal it would keep entries for
        // departed players.
        SkinUtil.skinCache.remove(event.getPlayer().getUniqueId());
    }
}
