/*
 * Adapts the AquaCore plugin's player API to the hub's Rank interface, so the hub can read a
 * player's highest-rank prefix, name, colour and suffix, plus a rank weight, by UUID. Each UUID
 * getter makes a fresh lookup on AquaCoreAPI.INSTANCE. When that lookup yields null, the getter
 * returns a fixed value from the static strings or numbers table instead. The static initialiser
 * builds numbers before strings, because strings takes its size and every index from numbers.
 */
package dev.panda.hub.utilities.rank.impl;

import dev.panda.hub.utilities.rank.Rank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.activated.core.api.player.GlobalPlayer;
import me.activated.core.api.player.PlayerData;
import me.activated.core.plugin.AquaCoreAPI;

import org.bukkit.entity.Player;

public class AquaCore implements Rank {

    /**
     * Fallback texts, read only through numbers indices: the numbers[0] slot holds the name
     * "Default", numbers[3] holds the colour "&7", and the other slots are empty strings.
     */
    private static String[] strings;
    /**
     * Shared constant table: it supplies the array indices, the strings array size (numbers[5])
     * and the fallback weight (numbers[0]).
     */
    private static int[] numbers;

    static {
        // Order matters: initStrings reads numbers for its length and indices, so it would throw a
        // NullPointerException if it ran first.
        AquaCore.initNumbers();
        AquaCore.initStrings();
    }

    public AquaCore() {
    }

    @Override
    public String getPrefix(final UUID uuid) {
        // A null PlayerData picks the fallback, so getHighestRank is only called on a loaded
        // record.
        final PlayerData playerData = AquaCoreAPI.INSTANCE.getPlayerData(uuid);
        return isNull(playerData) ? AquaCore.strings[AquaCore.numbers[1]] : playerData.getHighestRank().getPrefix();
    }

    @Override
    public String getName(final UUID uuid) {
        final PlayerData playerData = AquaCoreAPI.INSTANCE.getPlayerData(uuid);
        return isNull(playerData) ? AquaCore.strings[AquaCore.numbers[0]] : playerData.getHighestRank().getName();
    }

    @Override
    public String getColor(final UUID uuid) {
        final PlayerData playerData = AquaCoreAPI.INSTANCE.getPlayerData(uuid);
        // strings[numbers[4]] is the last slot written in initStrings, an empty string, so the
        // non-null branch yields the rank colour's String form. The null branch gives "&7".
        return isNull(playerData) ? AquaCore.strings[AquaCore.numbers[3]] : String.valueOf(new StringBuilder().append(playerData.getHighestRank().getColor()).append(AquaCore.strings[AquaCore.numbers[4]]));
    }

    @Override
    public String getSuffix(final UUID uuid) {
        final PlayerData playerData = AquaCoreAPI.INSTANCE.getPlayerData(uuid);
        return isNull(playerData) ? AquaCore.strings[AquaCore.numbers[2]] : playerData.getHighestRank().getSuffix();
    }

    @Override
    public int getWeight(final UUID uuid) {
        // Weight comes from the GlobalPlayer record, a separate lookup from PlayerData. An unknown
        // player gets numbers[0], the same constant that indexes the name slot.
        final GlobalPlayer globalPlayer = AquaCoreAPI.INSTANCE.getGlobalPlayer(uuid);
        return isNull(globalPlayer) ? AquaCore.numbers[0] : globalPlayer.getRankWeight();
    }

    @Override
    public String getRealName(final Player player) {
        // Unlike the getters above, this has no null fallback, so the plugin's result reaches the
        // caller unchanged.
        return AquaCoreAPI.INSTANCE.getRealName(player);
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = AquaCore.numbers[0];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, i = AquaCore.numbers[0]; isLessThan(i, length); ++i) {
            builder.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(builder);
    }

    // Decrypts Base64 text with a key derived from the digest of the given key
    private static String cipherDecode(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(AquaCore.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static void initNumbers() {
        (AquaCore.numbers = new int[6])[0] = ((68 + 113 - 53 + 77 ^ 8 + 129 - 28 + 83) & (66 + 48 - -1 + 59 ^ 144 + 13 - 111 + 117 ^ -" ".length()));
        // numbers[1] to numbers[3] are the lengths of one, two and three spaces, which gives 1, 2
        // and 3.
        AquaCore.numbers[1] = " ".length();
        AquaCore.numbers[2] = "  ".length();
        AquaCore.numbers[3] = "   ".length();
        AquaCore.numbers[4] = (134 + 166 - 197 + 73 ^ 35 + 58 - 9 + 96);
        AquaCore.numbers[5] = 0xBB ^ 0xBE;
    }

    private static void initStrings() {
        (strings = new String[AquaCore.numbers[5]])[AquaCore.numbers[0]] = "Default";
        AquaCore.strings[AquaCore.numbers[1]] = "";
        AquaCore.strings[AquaCore.numbers[2]] = "";
        AquaCore.strings[AquaCore.numbers[3]] = "&7";
        AquaCore.strings[AquaCore.numbers[4]] = "";
    }
}
