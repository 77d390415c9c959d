/*
 * Fallback Rank that gives every player the same values whatever UUID is passed: the name
 * "Default", an empty prefix and suffix, the colour "&7", and numbers[0] as the weight. No plugin
 * is consulted. getRealName always returns null, so callers need their own way to get a display
 * name. As in the other adapters, the static initialiser fills numbers before strings, because
 * strings is sized and indexed by it.
 */
package dev.panda.hub.utilities.rank.impl;

import dev.panda.hub.utilities.rank.Rank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class Default implements Rank {

    /**
     * Four constant texts, indexed as name numbers[0], prefix numbers[1], suffix numbers[2] and
     * colour numbers[3].
     */
    private static String[] strings;
    private static int[] numbers;

    static {
        // initNumbers must run first, because initStrings depends on numbers for both the array
        // length and each slot.
        Default.initNumbers();
        Default.initStrings();
    }

    public Default() {
    }

    @Override
    public String getPrefix(final UUID uuid) {
        // The uuid argument is ignored here and in every getter below, so all players share one
        // result.
        return Default.strings[Default.numbers[1]];
    }

    @Override
    public String getName(final UUID uuid) {
        return Default.strings[Default.numbers[0]];
    }

    @Override
    public String getColor(final UUID uuid) {
        return Default.strings[Default.numbers[3]];
    }

    @Override
    public String getSuffix(final UUID uuid) {
        return Default.strings[Default.numbers[2]];
    }

    @Override
    public int getWeight(final UUID uuid) {
        // Every player has the same weight, so ordering players by this value cannot separate
        // them.
        return Default.numbers[0];
    }

    @Override
    public String getRealName(final Player player) {
        // No real name is available, and callers must handle this null.
        return null;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = Default.numbers[0];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, i = Default.numbers[0]; isLessThan(i, length); ++i) {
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
            cipher.init(Default.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static void initNumbers() {
        (numbers = new int[5])[0] = ((0x5D ^ 0x54) & ~(0x5B ^ 0x52));
        // These are the lengths of one, two and three spaces, so 1, 2 and 3.
        Default.numbers[1] = " ".length();
        Default.numbers[2] = "  ".length();
        Default.numbers[3] = "   ".length();
        Default.numbers[4] = (0x7D ^ 0x79);
    }

    private static void initStrings() {
        (strings = new String[Default.numbers[4]])[Default.numbers[0]] = "Default";
        Default.strings[Default.numbers[1]] = "";
        Default.strings[Default.numbers[2]] = "";
        Default.strings[Default.numbers[3]] = "&7";
    }
}
