// Stand-in for mCore's ProfileHandler (stubs/): gives the core profile of a player.
package me.abhi.core.profile;

import java.util.UUID;

import standin.RankBook;

public class ProfileHandler {

    private final RankBook book;

    public ProfileHandler(RankBook book) {
        this.book = book;
    }

    public CoreProfile getCoreProfile(UUID uuid) {
        return new CoreProfile(book, uuid);
    }
}
