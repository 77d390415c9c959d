/*
 * A Runnable that, while at least one player is online, picks one announcement key at random from
 * the main config and broadcasts each line stored under it, colour-translated by ChatUtil. Config
 * paths come from a two-slot string table, which the static block fills only after the index table
 * it depends on. It keeps no state between runs, so the same announcement can be chosen twice in a
 * row.
 */
package dev.panda.hub.tasks;

import dev.panda.hub.PandaHub;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

public class AnnouncementTask implements Runnable {
    private static String[] stringTable;
    private static int[] indexTable;

    static {
        AnnouncementTask.initIndexTable();
        AnnouncementTask.initStringTable();
    }

    private static String decryptDes(String encrypted, String secret) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), AnnouncementTask.indexTable[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // indexTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(AnnouncementTask.indexTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and reported as null instead of being thrown.
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        // The size comes from indexTable[2], which is 2. The entries are the section path and the
        // same path with a trailing dot, used to build child keys.
        AnnouncementTask.stringTable = new String[AnnouncementTask.indexTable[2]];
        AnnouncementTask.stringTable[AnnouncementTask.indexTable[0]] = "ANNOUNCEMENTS.MESSAGES";
        AnnouncementTask.stringTable[AnnouncementTask.indexTable[1]] = "ANNOUNCEMENTS.MESSAGES.";
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    // Broadcasts a randomly chosen announcement while players are online
    @Override
    public void run() {
        // isZero gets 1 when nobody is online and 0 otherwise, so the body runs only when at least
        // one player is online.
        if (AnnouncementTask.isZero(Bukkit.getOnlinePlayers().isEmpty() ? 1 : 0)) {
            // The section must exist and hold at least one key, because getKeys is called on it
            // directly and nextInt needs a positive bound.
            ConfigurationSection section = PandaHub.get().getMainConfig().getConfiguration()
                    .getConfigurationSection(AnnouncementTask.stringTable[AnnouncementTask.indexTable[0]]);
            // The keys are copied into a list so one can be picked by position.
            List<String> keys = new ArrayList<>(section.getKeys(AnnouncementTask.indexTable[0] != 0));
            // Example: keys [a, b, c] give nextInt(3) in the range 0 to 2, and picking 1 reads the
            // list at ANNOUNCEMENTS.MESSAGES.b and broadcasts its lines in order.
            PandaHub.get().getMainConfig()
                    .getStringList(String.valueOf(new StringBuilder().append(AnnouncementTask.stringTable[AnnouncementTask.indexTable[1]])
                            .append(keys.get(ThreadLocalRandom.current().nextInt(keys.size()))))).forEach(line -> {
                        Bukkit.broadcastMessage(ChatUtil.translate(line));
                        "".length();
                    });
        }
    }

    private static void initIndexTable() {
        // Four entries. Slots 1 and 2 are the lengths 1 and 2: 1 serves as a string-table index,
        // and 2 serves as both the string-table size and the cipher mode.
        AnnouncementTask.indexTable = new int[4];
        AnnouncementTask.indexTable[0] = ((67 + 117 - 107 + 87 ^ 139 + 160 - 204 + 80)
                & (160 + 179 - 338 + 199 ^ 181 + 107 - 133 + 40 ^ -" ".length()));
        AnnouncementTask.indexTable[1] = " ".length();
        AnnouncementTask.indexTable[2] = "  ".length();
        AnnouncementTask.indexTable[3] = 106 + 47 - 113 + 90 ^ 81 + 93 - 42 + 6;
    }

    private static String decryptDefault(String encrypted, String secret) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(AnnouncementTask.indexTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
