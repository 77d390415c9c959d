/*
 * Server-version-specific operations the tab list relies on. It creates a cell's entry at a
 * column, row and raw slot, pushes text, skin and latency changes, sends header and footer lines,
 * and reads a player's skin. PlayerTablist calls createEntry once per cell when built and the
 * three update methods on every refresh.
 */
package dev.panda.hub.utilities.tablist.version;

import dev.panda.hub.utilities.tablist.TablistColumn;
import dev.panda.hub.utilities.tablist.TablistEntry;
import dev.panda.hub.utilities.tablist.player.PlayerTablist;
import dev.panda.hub.utilities.tablist.utilities.SkinUtil;
import org.bukkit.entity.Player;

import java.util.List;

public interface TablistVersion {

    TablistEntry createEntry(PlayerTablist playerTablist, String name, TablistColumn column, Integer slot, Integer rawSlot);

    void updateText(PlayerTablist playerTablist, TablistEntry entry, String text);

    void updateSkin(PlayerTablist playerTablist, TablistEntry entry, SkinUtil skinUtil);

    void updateLatency(PlayerTablist playerTablist, TablistEntry entry, Integer latency);

    void updateHeaderAndFooter(Player player, List<String> header, List<String> footer);

    SkinUtil getSkin(Player player);
}
