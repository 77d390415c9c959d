/*
 * Adapts the mCore profile system to the Rank interface by looking up the player's CoreProfile and
 * reading name, prefix, suffix and weight from its rank. When no rank can be obtained, each getter
 * returns a fallback instead: "Default" for the name, stored defaults for prefix and suffix, and 0
 * for weight. Colour is &7 whether or not a rank exists. The static initializer fills numbers
 * before strings, because strings is sized and indexed through numbers.
 */
package dev.panda.hub.utilities.rank.impl;

import dev.panda.hub.utilities.rank.Rank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.abhi.core.CorePlugin;
import me.abhi.core.profile.CoreProfile;

import org.bukkit.entity.Player;

public class mCore implements Rank {

    private static String[] strings;
    private static int[] numbers;

    static {
        initNumbers();
        initStrings();
    }

    @Override
    public String getRealName(Player player) {
        return null;
    }

    @Override
    public String getSuffix(UUID uuid) {
        // getRank is evaluated again in the non-null branch, so the profile lookup is repeated on
        // every call.
        return isNull(this.getRank(uuid)) ? strings[numbers[2]] : this.getRank(uuid).getSuffix();
    }

    @Override
    public String getColor(UUID uuid) {
        // Both branches yield "&7", because strings[3] and strings[4] hold the same code, so the
        // rank only decides which index is read.
        return isNull(this.getRank(uuid)) ? strings[numbers[3]] : strings[numbers[4]];
    }

    @Override
    public String getName(UUID uuid) {
        // A player without a rank is named "Default".
        return isNull(this.getRank(uuid)) ? strings[numbers[0]] : this.getRank(uuid).getName();
    }

    @Override
    public String getPrefix(UUID uuid) {
        return isNull(this.getRank(uuid)) ? strings[numbers[1]] : this.getRank(uuid).getPrefix();
    }

    @Override
    public int getWeight(UUID uuid) {
        // Falls back to weight 0 from numbers[0]; for example, a profile whose rank has weight 50
        // yields 50.
        return isNull(this.getRank(uuid)) ? numbers[0] : this.getRank(uuid).getWeight();
    }

    public me.abhi.core.rank.Rank getRank(UUID uuid) {
        // This lookup sits outside the try, so an exception thrown by getCoreProfile itself
        // reaches the caller.
        final CoreProfile profile = CorePlugin.getInstance().getProfileHandler().getCoreProfile(uuid);
        try {
            // Any failure while reading the rank becomes null, including a NullPointerException
            // when the handler has no profile for this uuid, and the getters treat null as having
            // no rank.
            return profile.getRank();
        } catch (Exception e) {
            return null;
        }
    }

    // Decodes a stored string constant with a cipher keyed by the full digest of the given key.
    private static String decryptWithDigestKey(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(2, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initNumbers() {
        // numbers[k] equals k for k from 0 to 5; these values index strings and supply the zero
        // weight default.
        numbers = new int[7];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 3;
        numbers[4] = 4;
        numbers[5] = 5;
        numbers[6] = 8;
    }

    private static void initStrings() {
        // Five entries: the name default, the prefix default, the suffix default and two colour
        // codes.
        strings = new String[numbers[5]];
        strings[numbers[0]] = "Default";
        strings[numbers[1]] = "";
        strings[numbers[2]] = "";
        strings[numbers[3]] = "&7";
        strings[numbers[4]] = "&7";
    }

    // Decodes a stored string constant by XOR-ing its Base64-decoded characters with the key.
    private static String decryptXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        final char[] dataChars = data.toCharArray();
        final int length = dataChars.length;
        int i = numbers[0];
        while (isLess(i, length)) {
            final char c = dataChars[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

    // Decodes a stored string constant with DES, keyed by a digest of the given key.
    private static String decryptDes(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
