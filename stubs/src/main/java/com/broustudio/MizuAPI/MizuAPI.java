// Stand-in for Mizu's MizuAPI (stubs/): a player's rank name, and each rank's colour, prefix and suffix, from the Mizu stand-in.
package com.broustudio.MizuAPI;

import java.util.UUID;

import standin.RankBook;

public class MizuAPI {

    private static MizuAPI api;
    private final RankBook book;

    public MizuAPI(RankBook book) {
        this.book = book;
        api = this;
    }

    public static MizuAPI getAPI() {
        return api;
    }

    public String getRank(UUID uuid) {
        return book.getPlayerRank(uuid).name();
    }

    public String getRankColor(String rank) {
        return book.getRank(rank).color();
    }

    public String getRankPrefix(String rank) {
        return book.getRank(rank).prefix();
    }

    public String getRankSuffix(String rank) {
        return book.getRank(rank).suffix();
    }
}
