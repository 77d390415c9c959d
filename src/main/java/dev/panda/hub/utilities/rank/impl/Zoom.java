/*
 * Adapts ZoomAPI to the Rank interface by resolving the uuid to an online Player and passing it to
 * ZoomAPI's colour, prefix, suffix and name lookups. Weight is always 0.
 */
package dev.panda.hub.utilities.rank.impl;

import club.frozed.core.ZoomAPI;

import dev.panda.hub.utilities.rank.Rank;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Zoom implements Rank {

    private static int[] numbers;

    static {
        initNumbers();
    }

    @Override
    public String getColor(UUID uuid) {
        // Appending to a StringBuilder turns the colour value into its text form, so a null result
        // becomes the text "null".
        return String.valueOf(new StringBuilder().append(ZoomAPI.getRankColor(this.getPlayer(uuid))));
    }

    @Override
    public String getSuffix(UUID uuid) {
        return ZoomAPI.getRankSuffix(this.getPlayer(uuid));
    }

    @Override
    public String getPrefix(UUID uuid) {
        return ZoomAPI.getRankPrefix(this.getPlayer(uuid));
    }

    @Override
    public String getName(UUID uuid) {
        return ZoomAPI.getRankName(this.getPlayer(uuid));
    }

    @Override
    public int getWeight(UUID uuid) {
        return numbers[0];
    }

    @Override
    public String getRealName(Player player) {
        return null;
    }

    public Player getPlayer(UUID uuid) {
        // Bukkit.getPlayer returns null for players who are not online, and that null is passed
        // unchanged to ZoomAPI.
        return Bukkit.getPlayer(uuid);
    }

    private static void initNumbers() {
        numbers = new int[1];
        numbers[0] = 0;
    }
}
