// Stand-in for AquaCore's rank data (stubs/): name, prefix, suffix and colour of a rank.
package me.activated.core.api.rank;

import standin.RankBook;

public class RankData {

    private final RankBook.Rank rank;

    public RankData(RankBook.Rank rank) {
        this.rank = rank;
    }

    public String getName() {
        return rank.name();
    }

    public String getPrefix() {
        return rank.prefix();
    }

    public String getSuffix() {
        return rank.suffix();
    }

    public String getColor() {
        return rank.color();
    }
}
