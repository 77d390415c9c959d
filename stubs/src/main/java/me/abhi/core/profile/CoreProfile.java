// Stand-in for mCore's CoreProfile (stubs/): a player's profile, giving the rank the player holds.
package me.abhi.core.profile;

import java.util.UUID;

import me.abhi.core.rank.Rank;

import standin.RankBook;

public class CoreProfile {

    private final RankBook book;
    private final UUID uuid;

    public CoreProfile(RankBook book, UUID uuid) {
        this.book = book;
        this.uuid = uuid;
    }

    public Rank getRank() {
        return new Rank(book.getPlayerRank(uuid));
    }
}
