/*
 * Builds the list of sub-server menu entries from two config files. For each server key under
 * SERVERS in the server-selector file whose SUB_SERVER flag is true, it reads every entry under
 * SUB_SERVERS.<server> in the sub-server-selector file and turns it into a SubServerSelector. The
 * constructor only looks up the files, so loadSubServers must run before getSubServers returns
 * anything. Each load clears the list first, so a reload replaces the old entries.
 */
package dev.panda.hub.managers.selector.server;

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

import org.bukkit.configuration.ConfigurationSection;

public class SubServerSelectorManager {

    // Encoded file names and config paths, decoded once when the class loads
    private static final String[] strings = loadStrings();

    /**
     * serverConfig holds the top-level SERVERS section that decides which servers are enabled;
     * subServerConfig holds the per-server entry definitions.
     */
    private final FileConfig subServerConfig, serverConfig;
    /**
     * Filled only by loadSubServers and handed out directly by getSubServers, so holders of the
     * list see the results of later reloads.
     */
    private final List<SubServerSelector> subServers = Lists.newArrayList();

    public SubServerSelectorManager() {
        this.serverConfig = FileManager.getFileConfig(strings[0]);
        this.subServerConfig = FileManager.getFileConfig(strings[1]);
    }

    public void loadSubServers() {
        // Clearing first stops repeated loads from appending duplicate entries.
        subServers.clear();
        ConfigurationSection section = serverConfig.getConfiguration().getConfigurationSection(strings[2]);

        // With no SERVERS section the list stays empty after the clear.
        if (section == null)
            return;

        // getKeys(false) returns only direct children, so each key is a server name; for example,
        // server lobby is enabled by lobby.SUB_SERVER: true.
        for (String server : section.getKeys(false)) {
            boolean enabled = section.getBoolean(server + strings[3]);
            if (enabled) {
                // The path is the prefix plus the server key, so server lobby reads
                // SUB_SERVERS.lobby.
                ConfigurationSection subServerSection = subServerConfig.getConfiguration().getConfigurationSection(strings[4] + server);

                if (subServerSection == null)
                    continue;

                // Each child key becomes one selector tagged with its parent server. Missing
                // values fall back to Bukkit's defaults: false, 0, a null string or an empty list.
                for (String name : subServerSection.getKeys(false)) {
                    SubServerSelector subServerSelector = new SubServerSelector(name, server);
                    subServerSelector.setEnchanted(subServerSection.getBoolean(name + strings[5]));
                    subServerSelector.setDisplayName(subServerSection.getString(name + strings[6]));
                    subServerSelector.setDescription(subServerSection.getStringList(name + strings[7]));
                    // The configured material name is resolved through MaterialUtil rather than
                    // used as raw text.
                    subServerSelector.setMaterial(MaterialUtil.getMaterial(subServerSection.getString(name + strings[8])));
                    subServerSelector.setData(subServerSection.getInt(name + strings[9]));
                    subServerSelector.setSlot(subServerSection.getInt(name + strings[10]));
                    subServerSelector.setPermission(subServerSection.getString(name + strings[11]));
                    subServerSelector.setSubServer(subServerSection.getString(name + strings[12]));
                    subServerSelector.setQueue(subServerSection.getBoolean(name + strings[13]));
                    subServerSelector.setCommandEnable(subServerSection.getBoolean(name + strings[14]));
                    subServerSelector.setCommands(subServerSection.getStringList(name + strings[15]));
                    // Entries are added in config key order, server by server.
                    this.subServers.add(subServerSelector);
                }
            }
        }
    }


    public List<SubServerSelector> getSubServers() {
        return subServers;
    }

    private static String decrypt(String m, String k) {
        try {
            SecretKeySpec ks = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(0x2, ks);
            return new String(c.doFinal(Base64.getDecoder().decode(m.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String encodedData, String key) {
        String base64Decoded = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;
        int index = 0;

        for (char c : base64Decoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[index % keyLength]));
            index++;
        }

        return decoded.toString();
    }

    private static String decryptDes(String m, String k) {
        try {
            SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), 0x8), "DES");

            Cipher c = Cipher.getInstance("DES");
            c.init(0x2, sk);
            return new String(c.doFinal(Base64.getDecoder().decode(m.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The table is read by index: 0 and 1 are file names, 2 to 4 are section paths, and 5 to 15
     * are suffixes appended to an entry name. Changing the order would make every lookup read the
     * wrong key.
     */
    private static String[] loadStrings() {
        String[] s = new String[0x10];
        s[0x0] = "server-selector";
        s[0x1] = "sub-server-selector";
        s[0x2] = "SERVERS";
        s[0x3] = ".SUB_SERVER";
        s[0x4] = "SUB_SERVERS.";
        s[0x5] = ".ENCHANTED";
        s[0x6] = ".DISPLAY_NAME";
        s[0x7] = ".DESCRIPTION";
        s[0x8] = ".MATERIAL";
        s[0x9] = ".DATA";
        s[0xa] = ".SLOT";
        s[0xb] = ".PERMISSION";
        s[0xc] = ".SERVER";
        s[0xd] = ".QUEUE";
        s[0xe] = ".COMMAND.ENABLE";
        s[0xf] = ".COMMAND.COMMANDS";
        return s;
    }

}
