/*
 * Adapts MizuAPI to the Rank interface by fetching the player's rank name on each call and passing
 * it to MizuAPI's colour, prefix and suffix lookups. Weight is always 0, taken from the numbers
 * table.
 */
package dev.panda.hub.utilities.rank.impl;

import com.broustudio.MizuAPI.MizuAPI;

import dev.panda.hub.utilities.rank.Rank;

import java.util.UUID;

import org.bukkit.entity.Player;

public class Mizu implements Rank {

    private static int[] numbers;

    static {
        initNumbers();
    }

    @Override
    public String getColor(UUID uuid) {
        return MizuAPI.getAPI().getRankColor(getRank(uuid));
    }

    @Override
    public String getSuffix(UUID uuid) {
        return MizuAPI.getAPI().getRankSuffix(getRank(uuid));
    }

    @Override
    public String getPrefix(UUID uuid) {
        return MizuAPI.getAPI().getRankPrefix(getRank(uuid));
    }

    @Override
    public String getName(UUID uuid) {
        return getRank(uuid);
    }

    @Override
    public int getWeight(UUID uuid) {
        return numbers[0];
    }

    @Override
    public String getRealName(Player player) {
        return null;
    }

    /**
     * Public so callers can read the raw rank name; getName returns exactly this value.
     */
    public String getRank(UUID uuid) {
        return MizuAPI.getAPI().getRank(uuid);
    }

    private static void initNumbers() {
        numbers = new int[1];
        numbers[0] = 0;
    }
}
