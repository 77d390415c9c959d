package dev.panda.hub.utilities.tablist.version.impl;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

class Tablist_v1_8_R3$1
implements OfflinePlayer {
    final Tablist_v1_8_R3 outer;
    final String val$name;
    private final UUID uuid;
    private static int[] flags;

    public long getLastPlayed() {
        return 0L;
    }

    public boolean isOp() {
        return flags[1] != 0;
    }

    public boolean isWhitelisted() {
        return flags[1] != 0;
    }

    public String getName() {
        return this.val$name;
    }

    public boolean isBanned() {
        return flags[1] != 0;
    }

    public boolean isOnline() {
        return flags[0] != 0;
    }

    public void setWhitelisted(boolean whitelisted) {
    }

    @Override
    public UUID getUniqueId() {
        return this.uuid;
    }

    public void setBanned(boolean banned) {
    }

    private static void initFlags() {
        flags = new int[2];
        flags[0] = " ".length();
        flags[1] = (66 + 8 - 9 + 73 ^ 89 + 107 - 110 + 46) & (0x39 ^ 0x73 ^ (0x18 ^ 0x5C) ^ -" ".length());
    }

    public long getLastLogin() {
        return 0L;
    }

    public Player getPlayer() {
        return null;
    }

    Tablist_v1_8_R3$1(Tablist_v1_8_R3 tablist, String name) {
        this.outer = tablist;
        this.val$name = name;
        this.uuid = UUID.randomUUID();
    }

    public long getLastLogout() {
        return 0L;
    }

    public Location getBedSpawnLocation() {
        return null;
    }

    public long getFirstPlayed() {
        return 0L;
    }

    public Map<String, Object> serialize() {
        return null;
    }

    public void setOp(boolean op) {
    }

    public boolean hasPlayedBefore() {
        return flags[1] != 0;
    }

    static {
        initFlags();
    }
}
