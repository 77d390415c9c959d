/*
 * Holds one spawn Location, read from a FileConfig under LOCATION paths when constructed and
 * written back by saveLocation, and teleports players to it. The static block fills indices before
 * configKeys, and the spawnConfig field initializer reads both, so that order has to hold. toSpawn
 * sends players to the world's own spawn point while no location is set. Private helpers turn
 * Base64 text back into strings, either through a Cipher in decrypt mode or by XOR with a
 * repeating key.
 */
package dev.panda.hub.managers;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class SpawnManager {

    private static String[] configKeys;
    private static int[] indices;

    static {
        // initIndices has to run first: initConfigKeys sizes its array and picks every slot from
        // indices, and would throw a NullPointerException if indices were still null.
        initIndices();
        initConfigKeys();
    }

    /**
     * Runs after the static block, so configKeys is already filled when the file name is picked
     * from slot indices[0].
     */
    private final FileConfig spawnConfig = FileManager.getFileConfig(configKeys[indices[0]]);
    private Location location;

    public SpawnManager() {
        // Location starts out null and stays null if the config has nothing to load, which makes
        // toSpawn use the fallback.
        location = null;
        loadLocation();
    }

    private static void initIndices() {
        indices = new int[15];
        indices[0] = (0x47 ^ 0x12 ^ (0x70 ^ 0x45)) & (" ".length() ^ (5 ^ 0x64) ^ -" ".length());
        indices[1] = " ".length();
        indices[2] = "  ".length();
        indices[3] = "   ".length();
        indices[4] = (0x5c ^ 0x58);
        indices[5] = (79 + 124 - 78 + 43 ^ 40 + 166 - 39 + 6);
        indices[6] = (32 + 101 - 5 + 7 ^ 67 + 10 - 44 + 96);
        indices[7] = (0xbe ^ 0xb9);
        indices[8] = (0x3a ^ 0x32);
        indices[9] = (0x17 ^ 0x1e);
        indices[10] = (0x7b ^ 0x32 ^ (4 ^ 0x47));
        indices[11] = (0x74 ^ 0x7f);
        indices[12] = (9 ^ 0xe ^ (0x27 ^ 0x2c));
        indices[13] = (0x84 ^ 0x89);
        indices[14] = (7 ^ 0x11 ^ (0x82 ^ 0x9a));
    }

    private static void initConfigKeys() {
        // The array length comes from indices[14], so every index used below must stay under it.
        // The same paths appear twice: slots indices[2] to indices[7] are read by loadLocation and
        // slots indices[8] to indices[13] are written by saveLocation. Both sets must match, or a
        // saved spawn will not load again.
        configKeys = new String[indices[14]];
        configKeys[indices[0]] = "spawn";
        configKeys[indices[1]] = "LOCATION";
        configKeys[indices[2]] = "LOCATION.WORLD";
        configKeys[indices[3]] = "LOCATION.X";
        configKeys[indices[4]] = "LOCATION.Y";
        configKeys[indices[5]] = "LOCATION.Z";
        configKeys[indices[6]] = "LOCATION.YAW";
        configKeys[indices[7]] = "LOCATION.PITCH";
        configKeys[indices[8]] = "LOCATION.WORLD";
        configKeys[indices[9]] = "LOCATION.X";
        configKeys[indices[10]] = "LOCATION.Y";
        configKeys[indices[11]] = "LOCATION.Z";
        configKeys[indices[12]] = "LOCATION.YAW";
        configKeys[indices[13]] = "LOCATION.PITCH";
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotZero(int value) {
        return value != 0;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void loadLocation() {
        // isEmpty gives 1 and isZero then fails, so the body runs only when the LOCATION section
        // has at least one key. The deep flag for getKeys is true exactly when indices[0] is
        // non-zero.
        if (isZero((spawnConfig.getConfiguration().getConfigurationSection(configKeys[(indices[1])])).getKeys(((0 != indices[0]))).isEmpty() ? 1 : 0)) {
            final World world = Bukkit.getWorld(spawnConfig.getString(configKeys[(indices[2])]));
            final double x = spawnConfig.getDouble(configKeys[(indices[3])]);
            final double y = spawnConfig.getDouble(configKeys[(indices[4])]);
            final double z = spawnConfig.getDouble(configKeys[(indices[5])]);
            final double yaw = spawnConfig.getDouble(configKeys[(indices[6])]);
            final double pitch = spawnConfig.getDouble(configKeys[(indices[7])]);
            // Yaw and pitch are read as doubles and narrowed to float because the Location
            // constructor takes floats for them.
            location = new Location(world, x, y, z, (float) yaw, (float) pitch);
        }
    }

    public void saveLocation() {
        // With no location set nothing is written, and the file is left as it was.
        if (isNotNull(location)) {
            (spawnConfig.getConfiguration()).set(configKeys[(indices[8])], location.getWorld().getName());
            (spawnConfig.getConfiguration()).set(configKeys[(indices[9])], location.getX());
            (spawnConfig.getConfiguration()).set(configKeys[(indices[10])], location.getY());
            (spawnConfig.getConfiguration()).set(configKeys[(indices[11])], location.getZ());
            (spawnConfig.getConfiguration()).set(configKeys[(indices[12])], location.getYaw());
            (spawnConfig.getConfiguration()).set(configKeys[(indices[13])], location.getPitch());
            // All six values are set first and then written in a single save.
            spawnConfig.save();
        }
    }

    public void toSpawn(final Player player, final boolean sendMessage) {
        if (isNull(getLocation())) {
            player.teleport(player.getWorld().getSpawnLocation());
            // This is true only when sendMessage is true, and the notice goes out only on the
            // fallback path.
            if (isNotZero(sendMessage ? 1 : 0)) {
                ChatUtil.message(player, LangService.SPAWN_NOT_SET);
            }
        } else {
            player.teleport(getLocation());
        }
    }

    public FileConfig getSpawnConfig() {
        return spawnConfig;
    }

    public Location getLocation() {
        return location;
    }

    // Decrypts a Base64 string with a key derived from the digest of the given key
    private static String decodeCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE, so the cipher turns the Base64-decoded bytes back
            // into plaintext.
            cipher.init(indices[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, whether from the algorithm lookup, the key or the padding, is printed
            // and turned into a null return, so callers must handle null.
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with DES, using the first 8 bytes of the key digest
    private static String decodeDes(final String encoded, final String key) {
        try {
            // Arrays.copyOf cuts the digest to indices[8] bytes, and it would pad with zero bytes
            // if the digest were shorter.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indices[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indices[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the string and XORs each character with the repeating key
    private static String decodeXor(String encoded, final String key) {
        // The Base64 bytes are turned into UTF-8 text before the XOR, so the key works on chars
        // and not on raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = indices[0];
        final char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = indices[0];
        while (isLessThan(i, length)) {
            // The key position moves in step with i and wraps by modulo. With the two-char key
            // "ab", the chars are XORed alternately with 'a' and 'b', and 'A' (65) XOR 'a' (97)
            // gives a space (32). An empty key makes the modulo throw ArithmeticException, while
            // an empty input gives an empty result.
            sb.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(sb);
    }
}
