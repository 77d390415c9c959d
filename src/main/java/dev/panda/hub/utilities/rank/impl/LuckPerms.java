/*
 * Adapts the LuckPerms API to the Rank interface by reading prefix, suffix and primary group from
 * the cached meta data of a user that LuckPerms has already loaded. Every such lookup goes through
 * getMetaData, which pairs the user with the query options of its current context and throws
 * IllegalArgumentException when either is missing. Weight comes from the primary group's own
 * weight, and the colour is a fixed code. Literals and indexes come from two static tables that
 * the static initializer fills once. The numbers table must be filled before the strings table,
 * because strings is sized and indexed through numbers.
 */
package dev.panda.hub.utilities.rank.impl;

import dev.panda.hub.utilities.rank.Rank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.query.QueryOptions;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class LuckPerms implements Rank {

    /**
     * Index table where numbers[k] equals k for k from 0 to 5; it picks entries of strings and
     * supplies the zero default.
     */
    private static int[] numbers;
    /**
     * Five constant texts: the prefix and suffix defaults, the colour code and the two error
     * messages, with the size taken from numbers[5].
     */
    private static String[] strings;


    static {
        initNumbers();
        initStrings();
    }

    /**
     * Resolved once per instance from the Bukkit services manager, so LuckPerms must already be
     * registered when this object is built.
     */
    private final net.luckperms.api.LuckPerms luckPerms = Bukkit.getServicesManager().load(net.luckperms.api.LuckPerms.class);

    @Override
    public String getColor(UUID uuid) {
        // Every user gets the same &7 colour code, and the uuid is not consulted.
        return strings[numbers[2]];
    }

    @Override
    public String getSuffix(UUID uuid) {
        // A null suffix is replaced by the stored default at strings[1]. getMetaData runs twice
        // here, so either call can throw on its own.
        return isNull(this.getMetaData(uuid).getSuffix()) ? strings[numbers[1]] : this.getMetaData(uuid).getSuffix();
    }

    @Override
    public String getPrefix(UUID uuid) {
        // Same pattern as getSuffix, with the default at strings[0].
        return isNull(this.getMetaData(uuid).getPrefix()) ? strings[numbers[0]] : this.getMetaData(uuid).getPrefix();
    }

    @Override
    public String getName(UUID uuid) {
        return this.getMetaData(uuid).getPrimaryGroup();
    }

    @Override
    public int getWeight(UUID uuid) {
        // Looks up the group named as primary and returns its weight, or 0 when the group sets
        // none. A null group name or an unknown group raises NullPointerException through
        // requireNonNull. For example, primary group "admin" with weight 100 gives 100, and a
        // group with no weight gives numbers[0], which is 0.
        return Objects.requireNonNull(this.luckPerms.getGroupManager().getGroup(Objects.requireNonNull(this.getMetaData(uuid).getPrimaryGroup()))).getWeight().orElse(numbers[0]);
    }

    private CachedMetaData getMetaData(UUID uuid) {
        final User user = this.luckPerms.getUserManager().getUser(uuid);
        // getUser only finds users held in memory, so an unloaded player fails here instead of
        // yielding empty data.
        if (isNull(user)) {
            throw new IllegalArgumentException(strings[numbers[3]]);
        }

        final Optional<QueryOptions> queryOptions = this.luckPerms.getContextManager().getQueryOptions(user);
        // Maps the Optional to 1 or 0, so isZero is true exactly when the options are absent.
        if (isZero(queryOptions.isPresent() ? 1 : 0)) {
            throw new IllegalArgumentException(strings[numbers[4]]);
        }

        // The presence check above guarantees that get() finds a value.
        return user.getCachedData().getMetaData(queryOptions.get());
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

    @Override
    public String getRealName(Player player) {
        return null;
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
        strings = new String[numbers[5]];
        strings[numbers[0]] = "";
        strings[numbers[1]] = "";
        strings[numbers[2]] = "&7";
        strings[numbers[3]] = "User is not loaded.";
        strings[numbers[4]] = "Could not get query options for the user.";
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }
}
