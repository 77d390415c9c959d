/*
 * Adapts a chat service exposed by RankManager to the Rank interface, asking it for the prefix,
 * suffix and primary group of an offline player record. Each lookup passes the name of the
 * server's first world as the world argument, so any per-world settings are read only for that
 * world. Colour is a fixed code and weight is always 0. The static initializer fills numbers
 * before strings, because strings is sized and indexed through numbers.
 */
package dev.panda.hub.utilities.rank.impl;

import dev.panda.hub.utilities.rank.Rank;
import dev.panda.hub.utilities.rank.RankManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PermissionsEx implements Rank {

    private static String[] strings;
    private static int[] numbers;

    static {
        initNumbers();
        initStrings();
    }

    @Override
    public String getColor(UUID uuid) {
        return strings[numbers[0]];
    }

    @Override
    public String getSuffix(UUID uuid) {
        // getWorlds().get(0) throws IndexOutOfBoundsException if the server has no loaded world,
        // and getPrefix and getName share this behaviour.
        return RankManager.getInstance().getChat().getPlayerSuffix(String.valueOf(RankManager.getInstance().getPlugin().getServer().getWorlds().get(numbers[0]).getName()), this.getOfflinePlayer(uuid));
    }

    @Override
    public String getPrefix(UUID uuid) {
        return RankManager.getInstance().getChat().getPlayerPrefix(String.valueOf(RankManager.getInstance().getPlugin().getServer().getWorlds().get(numbers[0]).getName()), this.getOfflinePlayer(uuid));
    }

    @Override
    public String getName(UUID uuid) {
        return RankManager.getInstance().getChat().getPrimaryGroup(String.valueOf(RankManager.getInstance().getPlugin().getServer().getWorlds().get(numbers[0]).getName()), this.getOfflinePlayer(uuid));
    }

    private OfflinePlayer getOfflinePlayer(UUID uuid) {
        // An OfflinePlayer lets the chat lookups run for players who are not online.
        return Bukkit.getOfflinePlayer(uuid);
    }

    @Override
    public int getWeight(UUID uuid) {
        // No weight is read from the chat service, so every player reports 0.
        return numbers[0];
    }

    @Override
    public String getRealName(Player player) {
        return null;
    }

    private static void initNumbers() {
        // numbers[k] equals k. Index 0 selects the first world and the colour entry, and index 1
        // gives the size of strings.
        numbers = new int[3];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
    }

    private static void initStrings() {
        strings = new String[numbers[1]];
        strings[numbers[0]] = "&7";
    }

    // Decodes a stored string constant with Blowfish, keyed by a digest of the given key.
    private static String decryptBlowfish(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
