/*
 * Per-player source of the tablist's layout set and its header and footer lines.
 */
package dev.panda.hub.utilities.tablist;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

public interface TablistAdapter {
    public Set<TablistLayout> getTablist(Player player);

    public List<String> getHeader(Player player);

    public List<String> getFooter(Player player);
}
