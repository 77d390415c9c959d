// Stand-in for AquaCore's GlobalPlayer (stubs/): gives the weight of the player's rank.
package me.activated.core.api.player;

import standin.RankBook;

public class GlobalPlayer {

    private final RankBook.Rank rank;

    public GlobalPlayer(RankBook.Rank rank) {
        this.rank = rank;
    }

    public int getRankWeight() {
        return rank.weight();
    }
}
