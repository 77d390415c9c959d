/*
 * Reads lobby entries from the lobby-selector file config into a list of LobbySelector objects. A
 * static initializer fills a table of configuration keys and path suffixes before any instance
 * exists. The constructor uses the table's first entry to fetch the file. loadLobbies then walks
 * the LOBBIES section and builds one selector per child key by appending each suffix to that key.
 * The list lives on the instance and is rebuilt on every load.
 */
package dev.panda.hub.managers.selector.lobby;

import com.google.common.collect.Lists;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.compatibility.material.MaterialUtil;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;

public class LobbySelectorManager {

    // Encrypted configuration keys, decrypted once when the class loads
    private static String[] strings;

    private final FileConfig lobbyConfig;
    @Getter
    private final List<LobbySelector> lobbies = Lists.newArrayList();

    static {
        // Runs when the class initializes, so the table is filled before the constructor reads
        // strings[0].
        loadStrings();
    }

    private static void loadStrings() {
        strings = new String[10];
        strings[0] = "lobby-selector";
        strings[1] = "LOBBIES";
        strings[2] = ".ENCHANTED";
        strings[3] = ".ENCHANTED";
        strings[4] = ".DISPLAY_NAME";
        strings[5] = ".DESCRIPTION";
        strings[6] = ".MATERIAL";
        strings[7] = ".DATA";
        strings[8] = ".SLOT";
        strings[9] = ".SERVER";
    }

    public LobbySelectorManager() {
        // The config fetched here is kept for every later reload, so loadLobbies rereads this same
        // object.
        this.lobbyConfig = FileManager.getFileConfig(strings[0]);
    }

    public void loadLobbies() {
        // Clearing first makes a reload replace the entries instead of appending duplicates.
        lobbies.clear();
        ConfigurationSection section = lobbyConfig.getConfiguration().getConfigurationSection(strings[1]);
        // A missing LOBBIES section leaves the list empty and raises no error.
        if (section == null) return;
        // Passing false visits only direct children, so each lobby is one key directly under
        // LOBBIES, taken in the order the section returns them.
        for (String key : section.getKeys(false)) {
            LobbySelector lobbySelector = new LobbySelector(key);
            lobbySelector.setEnchanted(section.getBoolean(key + strings[2]));
            lobbySelector.setEnchanted(section.getBoolean(key + strings[3]));
            lobbySelector.setDisplayName(section.getString(key + strings[4]));
            lobbySelector.setDescription(section.getStringList(key + strings[5]));
            lobbySelector.setMaterial(MaterialUtil.getMaterial(section.getString(key + strings[6])));
            // Under Bukkit's getter defaults, missing numbers read as 0, missing strings as null
            // and a missing flag as false, so an incomplete entry is still built.
            lobbySelector.setData(section.getInt(key + strings[7]));
            lobbySelector.setSlot(section.getInt(key + strings[8]));
            lobbySelector.setLobby(section.getString(key + strings[9]));

            // Entries are added without any check for a repeated slot or server.
            lobbies.add(lobbySelector);
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

}
