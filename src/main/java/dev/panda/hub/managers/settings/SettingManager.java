/*
 * Reads the settings file's SETTINGS section into a map of Setting objects keyed by each child
 * key. The config handle is fetched once in the constructor, and loadSettings must then be called,
 * and can be called again, to fill or rebuild the map. The menu later reads this map to build its
 * buttons, so until loadSettings runs it sees no settings.
 */
package dev.panda.hub.managers.settings;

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

public class SettingManager {

    // File name, section name and per-setting key suffixes, stored encoded and decoded once on class load
    private static final String[] STRINGS = new String[8];

    static {
        STRINGS[0] = "settings";
        STRINGS[1] = "SETTINGS";
        STRINGS[2] = ".ENABLE";
        STRINGS[3] = ".DISPLAY_NAME";
        STRINGS[4] = ".DESCRIPTION";
        STRINGS[5] = ".MATERIAL";
        STRINGS[6] = ".DATA";
        STRINGS[7] = ".SLOT";
    }

    /**
     * Taken once at construction; reloads re-read this same handle rather than asking FileManager
     * again.
     */
    private final FileConfig settingConfig;
    @Getter
    private final Map<String, Setting> settings = Maps.newHashMap();


    public SettingManager() {
        // STRINGS[0] names the file, so the static block must have run first, which class loading
        // guarantees.
        this.settingConfig = FileManager.getFileConfig(STRINGS[0]);


    }

    public void loadSettings() {

        // Clearing first means a reload drops entries whose keys were removed from the file
        // instead of keeping stale ones.
        settings.clear();

        ConfigurationSection section = settingConfig.getConfiguration().getConfigurationSection(STRINGS[1]);

        // A missing section leaves the map empty rather than throwing.
        if (section == null) return;

        // Only direct children are read, so each one is a setting; nested keys such as ENABLE are
        // reached by path below.
        for (String name : section.getKeys(false)) {
            Setting setting = new Setting(name);
            // Paths are relative to the section: name "SOUND" plus ".ENABLE" reads "SOUND.ENABLE".
            // Missing values fall back to Bukkit defaults: false for the boolean, 0 for the ints,
            // null for the strings and an empty list for the description.
            setting.setEnable(section.getBoolean(name + STRINGS[2]));
            setting.setDisplayName(section.getString(name + STRINGS[3]));
            setting.setDescription(section.getStringList(name + STRINGS[4]));
            setting.setMaterial(MaterialUtil.getMaterial(section.getString(name + STRINGS[5])));
            setting.setData(section.getInt(name + STRINGS[6]));
            setting.setSlot(section.getInt(name + STRINGS[7]));

            // The key is stored exactly as written in the file, so a later duplicate can only come
            // from a reload, which replaces the old object.
            settings.put(name, setting);
        }
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decryptXor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return builder.toString();
    }

    // Base64-decodes the text and decrypts it with DES, the key being the first 8 bytes of the key's digest
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text and decrypts it with a cipher keyed by the full digest of the key
    private static String decryptDigestKeyed(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
