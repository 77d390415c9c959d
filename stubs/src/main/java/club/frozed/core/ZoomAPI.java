// Stand-in for Zoom's ZoomAPI (stubs/): a player's rank name, colour, prefix and suffix from the Zoom stand-in's ranks.
package club.frozed.core;

import org.bukkit.entity.Player;

public class ZoomAPI {

    public static String getRankName(Player player) {
        return Zoom.getBook().getPlayerRank(player.getName()).name();
    }

    public static String getRankColor(Player player) {
        return Zoom.getBook().getPlayerRank(player.getName()).color();
    }

    public static String getRankPrefix(Player player) {
        return Zoom.getBook().getPlayerRank(player.getName()).prefix();
    }

    public static String getRankSuffix(Player player) {
        return Zoom.getBook().getPlayerRank(player.getName()).suffix();
    }
}
