// Stand-in for Hestia's HestiaAPI (stubs/): a player's rank, prefix and suffix from the Hestia stand-in's ranks.
package me.quartz.hestia;

import java.util.UUID;

import standin.RankBook;

public class HestiaAPI {

    public static HestiaAPI instance;
    private final RankBook book;

    public HestiaAPI(RankBook book) {
        this.book = book;
    }

    public String getRank(UUID uuid) {
        return book.getPlayerRank(uuid).name();
    }

    public String getRankPrefix(UUID uuid) {
        return book.getPlayerRank(uuid).prefix();
    }

    public String getRankSuffix(UUID uuid) {
        return book.getPlayerRank(uuid).suffix();
    }
}
