/*
 * Loads cosmetic entries from the "cosmetics" file into a map keyed by name. The constructor
 * fetches the file config once. loadCosmetics then reads each top-level key under the COSMETICS
 * section and builds a Cosmetic from that key's ENABLE, DISPLAY_NAME, DESCRIPTION, MATERIAL, DATA
 * and SLOT values. Setting keys come from a static name table, filled through an index table in
 * the class initializer.
 */
package dev.panda.hub.managers.cosmetics;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.compatibility.material.MaterialUtil;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;

public class CosmeticManager {
    private final FileConfig cosmeticConfig;
    /**
     * Keyed by the section key as written; HashMap order is arbitrary, so menu placement has to
     * come from each cosmetic's slot.
     */
    @Getter
    private final Map<String, Cosmetic> cosmetics = Maps.newHashMap();

    public CosmeticManager() {
        // Fetched once per manager; every call to loadCosmetics reads from this same FileConfig.
        cosmeticConfig = FileManager.getFileConfig(strings[constants[0]]);
    }

    public void loadCosmetics() {
        // Clearing first makes a reload drop entries removed from the file instead of keeping
        // stale ones.
        cosmetics.clear();

        ConfigurationSection section = cosmeticConfig.getConfiguration().getConfigurationSection(strings[constants[1]]);
        // Without a COSMETICS section the map stays empty.
        if (isNull(section)) return;

        // constants[0] != 0 is false, so only direct child keys are listed, e.g. OUTFITS but not
        // OUTFITS.ENABLE.
        for (String name : section.getKeys(constants[0] != 0)) {
            Cosmetic cosmetic = new Cosmetic(name);

            // Paths join the key with a suffix, e.g. OUTFITS.ENABLE. A missing boolean reads as
            // false, so an entry without ENABLE is disabled.
            cosmetic.setEnable(section.getBoolean(name + strings[constants[2]]));
            // A missing display name reads as null, and a missing description reads as an empty
            // list.
            cosmetic.setDisplayName(section.getString(name + strings[constants[3]]));
            cosmetic.setDescription(section.getStringList(name + strings[constants[4]]));
            cosmetic.setMaterial(MaterialUtil.getMaterial(section.getString(name + strings[constants[5]])));
            // Missing DATA or SLOT values read as 0.
            cosmetic.setData(section.getInt(name + strings[constants[6]]));
            cosmetic.setSlot(section.getInt(name + strings[constants[7]]));

            cosmetics.put(name, cosmetic);
        }
    }

    private static String[] strings;
    private static int[] constants;

    static {
        // Order matters: initStrings sizes and indexes its array through constants, so constants
        // must be filled first.
        initConstants();
        initStrings();
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initStrings() {
        // Eight entries, indices 0 to 7: the file name, the section name and six setting suffixes.
        strings = new String[constants[8]];
        strings[constants[0]] = "cosmetics";
        strings[constants[1]] = "COSMETICS";
        strings[constants[2]] = ".ENABLE";
        strings[constants[3]] = ".DISPLAY_NAME";
        strings[constants[4]] = ".DESCRIPTION";
        strings[constants[5]] = ".MATERIAL";
        strings[constants[6]] = ".DATA";
        strings[constants[7]] = ".SLOT";
    }

    private static String decryptAes(final String s, final String s2) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(digest, "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8));
            // Only the first 8 bytes of the digest form the DES key; constants[2] below is 2,
            // which is Cipher.DECRYPT_MODE.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, constants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Errors print a stack trace and return null.
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes Base64, then XORs each char with the repeating key.
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] array = s2.toCharArray();
        int n = constants[0];
        final char[] charArray = s.toCharArray();
        for (int length = charArray.length, i = constants[0]; isLessThan(i, length); ++i) {
            final char value = charArray[i];
            // With a 2-char key, positions 0 to 3 use key chars 0, 1, 0, 1. An empty key throws
            // ArithmeticException from the modulo.
            sb.append((char)(value ^ array[n % array.length]));
            "".length();
            ++n;
            "".length();
            if ("  ".length() == " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
