// Stand-in for AquaCore's PlayerData (stubs/): gives the player's highest rank.
package me.activated.core.api.player;

import me.activated.core.api.rank.RankData;

import standin.RankBook;

public class PlayerData {

    private final RankBook.Rank rank;

    public PlayerData(RankBook.Rank rank) {
        this.rank = rank;
    }

    public RankData getHighestRank() {
        return new RankData(rank);
    }
}
