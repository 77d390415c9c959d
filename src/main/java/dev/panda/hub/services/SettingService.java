/*
 * Loads a menu title and size from the settings file into public static fields. Class loading
 * builds an index table and a string table, then fetches the file config. Callers must call init()
 * afterwards to fill SETTING_TITLE and SETTING_SIZE.
 */
package dev.panda.hub.services;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SettingService {

    /**
     * Maps slot numbers to positions in stringTable; slots 0 to 3 map to themselves and slot 4
     * gives the string table length of 4.
     */
    private static int[] indexTable;
    private static String[] stringTable;

    private static final FileConfig settingConfig;

    /**
     * Stays null and SETTING_SIZE stays 0 until init() runs.
     */
    public static String SETTING_TITLE;
    public static int SETTING_SIZE;

    // Encrypted strings are decrypted once at class load
    static {
        // The index table must exist first, since initStringTable sizes and fills the string table
        // through it.
        initIndexTable();
        initStringTable();

        // Slot 3 names the file, so the config is fetched from "settings".
        settingConfig = FileManager.getFileConfig(stringTable[indexTable[3]]);
    }

    private static void initIndexTable() {
        indexTable = new int[6];
        indexTable[0] = 0;
        indexTable[1] = 1;
        indexTable[2] = 2;
        indexTable[3] = 3;
        indexTable[4] = 4;
        indexTable[5] = 8;
    }

    /**
     * Reads the keys in slots 0 and 1, MENU.TITLE and MENU.SIZE; calling it again re-reads the
     * current config values.
     */
    public static void init() {
        SETTING_TITLE = settingConfig.getString(stringTable[indexTable[0]]);
        SETTING_SIZE = settingConfig.getInt(stringTable[indexTable[1]]);
    }

    private static String decryptDes(String encryptedData, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indexTable[5]), "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        stringTable = new String[indexTable[4]];
        stringTable[indexTable[0]] = "MENU.TITLE";
        stringTable[indexTable[1]] = "MENU.SIZE";
        stringTable[indexTable[2]] = "This is a utility class and cannot be instantiated";
        stringTable[indexTable[3]] = "settings";
    }

    private static String decryptWithDigestKey(String encryptedData, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private SettingService() {
        // Slot 2 holds the message, so any reflective instantiation fails.
        throw new UnsupportedOperationException(stringTable[indexTable[2]]);
    }
}
