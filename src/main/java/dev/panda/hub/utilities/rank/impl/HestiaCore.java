/*
 * Passes rank prefix, name and suffix lookups straight through to HestiaAPI.instance for the given
 * UUID. Colour, weight and real name are not read from Hestia: the colour is "&7", the weight is
 * numbers[0] and the real name is null. The static initialiser fills numbers first, because
 * strings is sized and indexed from it.
 */
package dev.panda.hub.utilities.rank.impl;

import dev.panda.hub.utilities.rank.Rank;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import me.quartz.hestia.HestiaAPI;

import org.bukkit.entity.Player;

public class HestiaCore implements Rank {

    private static String[] strings;
    private static int[] numbers;

    static {
        HestiaCore.initNumbers();
        HestiaCore.initStrings();
    }

    public HestiaCore() {
    }

    @Override
    public String getPrefix(final UUID uuid) {
        // No null check is made, so any value Hestia returns for the UUID, including null, goes
        // straight to the caller.
        return HestiaAPI.instance.getRankPrefix(uuid);
    }

    @Override
    public String getName(final UUID uuid) {
        return HestiaAPI.instance.getRank(uuid);
    }

    @Override
    public String getSuffix(final UUID uuid) {
        return HestiaAPI.instance.getRankSuffix(uuid);
    }

    @Override
    public String getColor(final UUID uuid) {
        // Every player gets the single stored colour, "&7", whatever their rank in Hestia.
        return HestiaCore.strings[HestiaCore.numbers[0]];
    }

    @Override
    public int getWeight(final UUID uuid) {
        // The weight is one constant for everyone, so ordering players by weight cannot separate
        // them.
        return HestiaCore.numbers[0];
    }

    @Override
    public String getRealName(final Player player) {
        // The real name is always null here, so callers must fall back to something else.
        return null;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = HestiaCore.numbers[0];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, i = HestiaCore.numbers[0]; isLessThan(i, length); ++i) {
            builder.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static void initNumbers() {
        (numbers = new int[2])[0] = ((0x7D ^ 0x39) & ~(0x11 ^ 0x55));
        // This is the length of one space, so strings gets exactly one slot.
        HestiaCore.numbers[1] = " ".length();
    }

    private static void initStrings() {
        (strings = new String[HestiaCore.numbers[1]])[HestiaCore.numbers[0]] = "&7";
    }
}
