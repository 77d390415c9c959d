/*
 * Builds and owns the per-player tablist system. The constructor records the plugin and adapter
 * and picks a TablistVersion from the server's CraftBukkit package name. Only when a version
 * matched does it register TablistListener and start a fresh TablistThread. Player state lives in
 * a UUID-keyed ConcurrentHashMap that other classes reach through getInstance and
 * getPlayerTablist. Messages and indexes come from stringConstants and intConstants, which the
 * static block fills before any instance exists.
 */
package dev.panda.hub.utilities.tablist;

import dev.panda.hub.utilities.tablist.player.PlayerTablist;
import dev.panda.hub.utilities.tablist.player.PlayerVersionManager;
import dev.panda.hub.utilities.tablist.version.TablistVersion;
import dev.panda.hub.utilities.tablist.version.impl.Tablist_v1_7_R4;
import dev.panda.hub.utilities.tablist.version.impl.Tablist_v1_8_R3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.NonNull;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Tablist {
    /**
     * A ConcurrentHashMap, so disable can remove keys while iterating over them without a
     * ConcurrentModificationException.
     */
    private final Map<UUID, PlayerTablist> playerTablist;
    private final JavaPlugin plugin;
    private final PlayerVersionManager playerVersionManager;
    private final TablistAdapter tablistAdapter;
    /**
     * Refers to the most recently constructed Tablist. It is set at the start of the constructor,
     * before the version lookup and setup run.
     */
    private static Tablist instance;
    /**
     * Stays null when the version is unsupported, or when a server other than 1.7 lacks
     * ProtocolLib; setup then does nothing.
     */
    private TablistVersion tablistVersion;
    private TablistThread tablistThread;
    private static int[] intConstants;
    private static String[] stringConstants;

    private void setup() {
        // With no matching version, no listener is registered and no thread is created.
        if (Tablist.isNull(this.tablistVersion)) {
            return;
        }
        this.plugin.getServer().getPluginManager().registerEvents(new TablistListener(), this.plugin);
        // Stops and drops any earlier thread first, so a Tablist keeps only one TablistThread.
        if (Tablist.isNotNull(this.tablistThread)) {
            this.tablistThread.stop();
            this.tablistThread = null;
        }
        this.tablistThread = new TablistThread(this);
    }

    private void setupTablistVersion() {
        // Splits the server class's package on literal dots, since stringConstants[1] is the regex
        // "\\.", and takes element intConstants[2] = 3. For org.bukkit.craftbukkit.v1_8_R3 that
        // element is "v1_8_R3". A package with fewer than four parts throws
        // ArrayIndexOutOfBoundsException.
        String serverVersion = Bukkit.getServer().getClass().getPackage().getName().split(stringConstants[intConstants[1]])[intConstants[2]];
        // intConstants[3] is 2 and stringConstants[2] is "v1_7_R4". A 1.7 server is therefore
        // matched first and needs no ProtocolLib check.
        if (Tablist.isNonZero(serverVersion.equalsIgnoreCase(stringConstants[intConstants[3]]) ? 1 : 0)) {
            this.tablistVersion = new Tablist_v1_7_R4();
            // Prints stringConstants[3], the "hooked into" prefix, then the version, then
            // stringConstants[4], which is ".".
            System.out.println(String.valueOf(new StringBuilder().append(stringConstants[intConstants[2]]).append(serverVersion).append(stringConstants[intConstants[4]])));
        } else if (Tablist.isNotNull(Bukkit.getPluginManager().getPlugin(stringConstants[intConstants[5]]))) {
            // Only "v1_8_R3" is accepted here; any other version prints the unsupported message
            // and leaves tablistVersion null.
            if (Tablist.isNonZero(serverVersion.equalsIgnoreCase(stringConstants[intConstants[6]]) ? 1 : 0)) {
                this.tablistVersion = new Tablist_v1_8_R3();
                System.out.println(String.valueOf(new StringBuilder().append(stringConstants[intConstants[8]]).append(serverVersion).append(stringConstants[intConstants[9]])));
            } else {
                System.out.println(stringConstants[intConstants[7]]);
            }
        } else {
            // Reached when the version is not 1.7 and ProtocolLib is not loaded.
            System.out.println(stringConstants[intConstants[10]]);
        }
    }

    public Map<UUID, PlayerTablist> getPlayerTablist() {
        return this.playerTablist;
    }

    public JavaPlugin getPlugin() {
        return this.plugin;
    }

    public PlayerVersionManager getPlayerVersionManager() {
        return this.playerVersionManager;
    }

    public TablistAdapter getTablistAdapter() {
        return this.tablistAdapter;
    }

    public static Tablist getInstance() {
        return instance;
    }

    public TablistVersion getTablistVersion() {
        return this.tablistVersion;
    }

    public TablistThread getTablistThread() {
        return this.tablistThread;
    }

    public void disable() {
        if (Tablist.isNotNull(this.tablistThread)) {
            this.tablistThread.stop();
            this.tablistThread = null;
        }
        // Removes entries only for players who are online now. Entries whose UUID is offline, or
        // unknown to Bukkit.getPlayer (which returns null), stay in the map.
        Iterator<UUID> iterator = this.getPlayerTablist().keySet().iterator();
        while (Tablist.isNonZero(iterator.hasNext() ? 1 : 0)) {
            UUID uuid = iterator.next();
            Player player = Bukkit.getPlayer(uuid);
            if (!Tablist.isNotNull(player)) continue;
            if (Tablist.isZero(player.isOnline() ? 1 : 0)) continue;
            this.getPlayerTablist().remove(uuid);
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        if (!Tablist.isNull(object)) return true;
        return false;
    }

    /**
     * Order matters: instance is published, then the fields, map and PlayerVersionManager are set.
     * Only after that is the version chosen and setup run, because setup passes this object to
     * TablistThread.
     */
    public Tablist(@NonNull JavaPlugin javaPlugin, TablistAdapter tablistAdapter) {
        if (Tablist.isNull(javaPlugin)) {
            // A null plugin fails fast with stringConstants[0], "plugin is marked non-null but is
            // null".
            throw new NullPointerException(stringConstants[intConstants[0]]);
        }
        instance = this;
        this.plugin = javaPlugin;
        this.tablistAdapter = tablistAdapter;
        this.playerTablist = new ConcurrentHashMap<UUID, PlayerTablist>();
        this.playerVersionManager = new PlayerVersionManager();
        this.setupTablistVersion();
        this.setup();
    }

    /**
     * isNonZero and isZero take booleans that the callers have already turned into 1 or 0.
     */
    private static boolean isNonZero(int n) {
        if (n == 0) return false;
        return true;
    }

    private static boolean isZero(int n) {
        if (n != 0) return false;
        return true;
    }

    private static void initInts() {
        Tablist.intConstants = new int[12];
        // This is 0x52 & ~0x52 = 0. Every entry in the table equals its own index except [2] = 3
        // and [3] = 2. For example, [5] = 151 ^ 146 = 5 and [10] = 166 ^ 172 = 10.
        Tablist.intConstants[0] = (0x4a ^ 0x18) & ~(0xe3 ^ 0xb1);
        Tablist.intConstants[1] = " ".length();
        Tablist.intConstants[2] = "   ".length();
        Tablist.intConstants[3] = "  ".length();
        Tablist.intConstants[4] = 0x30 ^ 0x34;
        Tablist.intConstants[5] = 64 + 26 - 36 + 97 ^ 41 + 4 - -91 + 10;
        Tablist.intConstants[6] = 0x4e ^ 9 ^ (0x70 ^ 0x31);
        Tablist.intConstants[7] = 0x3f ^ 0x38;
        Tablist.intConstants[8] = 0xad ^ 0xa5;
        Tablist.intConstants[9] = 77 + 21 - 59 + 168 ^ 104 + 36 - 39 + 97;
        Tablist.intConstants[10] = 100 + 84 - 56 + 38 ^ 164 + 89 - 248 + 167;
        Tablist.intConstants[11] = 0x75 ^ 0x7e;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptDefault(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        // The length is intConstants[11] = 11, covering indexes 0 to 10. Because [2] and [3] are
        // swapped, slot 2 holds "v1_7_R4" and slot 3 holds the hook prefix.
        Tablist.stringConstants = new String[intConstants[11]];
        Tablist.stringConstants[intConstants[0]] = "plugin is marked non-null but is null";
        Tablist.stringConstants[intConstants[1]] = "\\.";
        Tablist.stringConstants[intConstants[3]] = "v1_7_R4";
        Tablist.stringConstants[intConstants[2]] = "[PandaHub] Tablist hooked into ";
        Tablist.stringConstants[intConstants[4]] = ".";
        Tablist.stringConstants[intConstants[5]] = "ProtocolLib";
        Tablist.stringConstants[intConstants[6]] = "v1_8_R3";
        Tablist.stringConstants[intConstants[7]] = "[PandaHub] Tablist: unsupported server version.";
        Tablist.stringConstants[intConstants[8]] = "[PandaHub] Tablist hooked into ";
        Tablist.stringConstants[intConstants[9]] = ".";
        Tablist.stringConstants[intConstants[10]] = "[PandaHub] Tablist needs ProtocolLib, tablist disabled.";
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String xorDecode(String encodedString, String keyString) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] keyChars = keyString.toCharArray();
        int keyLength = keyString.length();
        int index = intConstants[0];
        for (char cur : encodedString.toCharArray()) {
            decodedString.append((char)(cur ^ keyChars[index++ % keyLength]));
        }
        return String.valueOf(decodedString);
    }

    static {
        // initInts must run first, because initStrings sizes and indexes its array with
        // intConstants.
        Tablist.initInts();
        Tablist.initStrings();
    }
}
