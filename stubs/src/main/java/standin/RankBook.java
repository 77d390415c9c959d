// Stand-in for the rank storage of the rank plug-ins (stubs/): ranks and the rank each player holds, set by the console line
// `rank NAME RANK PREFIX [SUFFIX] [COLOR] [WEIGHT]` (`_` in PREFIX/SUFFIX is a space, `-` is empty). Each rank plug-in owns one.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;

public class RankBook {

    public record Rank(String name, String prefix, String suffix, String color, int weight) {
    }

    private final String owner;
    private final Rank defaultRank;
    private final Map<String, Rank> ranks = new HashMap<>();
    private final Map<String, String> players = new HashMap<>();

    public RankBook(String owner, String defaultRank) {
        this.owner = owner;
        this.defaultRank = new Rank(defaultRank, "", "", "&7", 0);
        this.ranks.put(defaultRank.toLowerCase(), this.defaultRank);
        Console.register("rank", this::set);
    }

    // rank NAME RANK PREFIX [SUFFIX] [COLOR] [WEIGHT]
    private void set(String[] tokens) {
        if (tokens.length < 4) {
            Console.print("[" + owner + "] usage: rank NAME RANK PREFIX [SUFFIX] [COLOR] [WEIGHT]");
            return;
        }
        Rank rank = new Rank(tokens[2], text(tokens[3]), tokens.length > 4 ? text(tokens[4]) : "",
                tokens.length > 5 ? tokens[5] : "&7", tokens.length > 6 ? Integer.parseInt(tokens[6]) : 0);
        ranks.put(rank.name().toLowerCase(), rank);
        players.put(tokens[1].toLowerCase(), rank.name());
        Console.print("[" + owner + "] " + tokens[1] + " has rank " + rank.name());
    }

    private static String text(String token) {
        return token.equals("-") ? "" : token.replace('_', ' ');
    }

    public Rank getRank(String rankName) {
        return rankName == null ? null : ranks.get(rankName.toLowerCase());
    }

    public Rank getPlayerRank(String playerName) {
        String rankName = players.get(playerName.toLowerCase());
        return rankName == null ? defaultRank : ranks.get(rankName.toLowerCase());
    }

    public Rank getPlayerRank(UUID uuid) {
        return getPlayerRank(Bukkit.getOfflinePlayer(uuid).getName());
    }
}
