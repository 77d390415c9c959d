// Stand-in for mCore's Rank (stubs/): name, prefix, suffix and weight of a rank.
package me.abhi.core.rank;

import standin.RankBook;

public class Rank {

    private final RankBook.Rank rank;

    public Rank(RankBook.Rank rank) {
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

    public int getWeight() {
        return rank.weight();
    }
}
