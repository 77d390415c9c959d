/*
 * Once a second (every 20 ticks, first after 1 tick) it refreshes every tracked player's tab
 * cells, then sends their header and footer from the tablist's adapter. It starts itself on
 * construction, and stop cancels it.
 */
package dev.panda.hub.utilities.tablist;

import dev.panda.hub.utilities.tablist.player.PlayerTablist;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TablistThread extends BukkitRunnable {
    private final Tablist tablist;

    public TablistThread(Tablist tablist) {
        this.tablist = tablist;
        this.runTaskTimer(tablist.getPlugin(), 1L, 20L);
    }

    @Override
    public void run() {
        for (PlayerTablist playerTablist : tablist.getPlayerTablist().values()) {
            Player player = playerTablist.getPlayer();
            playerTablist.update();
            tablist.getTablistVersion().updateHeaderAndFooter(player, tablist.getTablistAdapter().getHeader(player), tablist.getTablistAdapter().getFooter(player));
        }
    }

    public void stop() {
        this.cancel();
    }
}
