/*
 * Static helpers for a Bukkit hub: the current date and hour in the configured zone, moving a
 * player to another proxy server over the BungeeCord plugin channel, reading a player's ping by
 * reflection, and finding the public address with the server port. Most text constants and indexes
 * sit in the strings and ints tables, which the static initializer fills first. So initInts must
 * run before initStrings, and both before SERVER_VERSION is derived. The ping lookup and the
 * version parsing both start from the running server's CraftBukkit package name.
 */
package dev.panda.hub.utilities;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class ServerUtil {
    /**
     * Shared formatters built from the MainService patterns. The zone is reset on every call
     * rather than once, so each result follows MainService.TIME_ZONE as it is at call time.
     */
    private static final SimpleDateFormat timeDate;
    private static final SimpleDateFormat timeHour;
    // Lookup tables filled by initStrings() and initInts() in the static initializer
    private static String[] strings;
    private static int[] ints;

    public static String getDate() {
        timeDate.setTimeZone(TimeZone.getTimeZone(MainService.TIME_ZONE));
        return timeDate.format(new Date());
    }

    public static String getHour() {
        timeHour.setTimeZone(TimeZone.getTimeZone(MainService.TIME_ZONE));
        return timeHour.format(new Date());
    }

    /**
     * Version segment of the CraftBukkit package without its leading character, for example
     * 1_8_R3; derived in the static initializer.
     */
    public static final String SERVER_VERSION;

    /**
     * Minor version number parsed from SERVER_VERSION, for example 8.
     */
    public static final int SERVER_VERSION_INT;


    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    // Base64-decodes the first argument and XORs it with the characters of the key
    private static String decryptXor(final String s, final String s2) {
        // Key characters are reused cyclically through n % key length, so a short key wraps around
        // the decoded text; an empty key makes the modulo throw ArithmeticException.
        StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = "".length();
        final char[] charArray2 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8).toCharArray();
        final int length = charArray2.length;
        int i = "".length();
        while (isLessThan(i, length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if ("   ".length() == "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    public static void sendBungeeServer(final Player player, final String server) {
        String name = player.getName();
        // A non-null real name from the rank module replaces the Bukkit name, because ConnectOther
        // makes the proxy find the player by the name it is sent.
        if (isNotNull(ModuleService.getManagerModule().getRankManager().getRank().getRealName(player))) {
            name = ModuleService.getManagerModule().getRankManager().getRank().getRealName(player);
        }
        try {
            final ByteArrayDataOutput dataOutput = ByteStreams.newDataOutput();
            // The ConnectOther payload is subchannel, player name, then target server, and the
            // proxy reads the fields in exactly this order.
            dataOutput.writeUTF(strings[ints[11]]);
            dataOutput.writeUTF(name);
            dataOutput.writeUTF(server);
            // Bukkit only delivers this if the plugin has registered the BungeeCord channel as
            // outgoing.
            player.sendPluginMessage(PandaHub.get(), strings[ints[12]], dataOutput.toByteArray());
        }
        catch (Exception ex) {
            // Any failure becomes a colour-coded message naming the server, such as &cCould not
            // send you to &fLobby&c.; nothing is rethrown.
            player.sendMessage(ChatUtil.translate(strings[ints[13]] + server + strings[ints[14]]));
            "".length();
        }
    }

    // Reads the player's ping field from the NMS handle via reflection
    public static int getPing(final Player player) {
        try {
            // The version lives in the package name, so the class name is rebuilt from the prefix,
            // the tail of this name from offset ints[6], and the CraftPlayer suffix.
            final String packageName = Bukkit.getServer().getClass().getPackage().getName();
            final Class<?> craftPlayerClass = Class.forName(strings[ints[7]] + packageName.substring(ints[6]) + strings[ints[8]]);
            // getHandle yields the server-side player object. getDeclaredField sees only fields
            // declared on that handle's own runtime class, not inherited ones.
            final Object handle = craftPlayerClass.getMethod(strings[ints[9]], new Class[ints[0]]).invoke(player, new Object[ints[0]]);
            return (Integer) handle.getClass().getDeclaredField(strings[ints[10]]).get(handle);
        }
        catch (Exception ex) {}
        // Any reflection failure, such as a server version whose handle has no such field, falls
        // through to ints[0].
        return ints[0];
    }

    private static String decryptDesRaw(String decode, final String s) {
        try {
            // The key is the digest of s. The input is Base64-decoded, decrypted and read as
            // UTF-8, and any failure prints the stack trace and returns null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init("  ".length(), secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String decode, final String s) {
        try {
            // The digest is cut to its first ints[9] bytes to form the DES key; the remaining
            // steps match decryptDesRaw.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init("  ".length(), secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private ServerUtil() {
        // Throwing here also stops instances created through reflection.
        throw new UnsupportedOperationException(strings[ints[15]]);
    }

    // Fetches the address from the configured lookup and appends the server port
    public static String getIP() {
        String address;
        try {
            final URLConnection connection = new URL(strings[ints[0]]).openConnection();
            // Lines are joined with no separator, so a one-line reply becomes the bare address.
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            final StringBuilder sb = new StringBuilder();
            String line;
            do {
                line = bufferedReader.readLine();
                if (isNotNull(line)) {
                    sb.append(line);
                }
            } while (line != null);
            address = sb.toString();
        }
        catch (UnknownHostException ex) {
            address = strings[ints[1]];
            ChatUtil.log(strings[ints[2]]);
            "".length();
            if ("  ".length() == " ".length()) {
                return null;
            }
        }
        catch (IOException ex2) {
            address = strings[ints[3]];
            ChatUtil.log(strings[ints[4]]);
        }
        // The result is the address, a colon and the Bukkit port; a reply plus port 25565 gives
        // address:25565.
        return String.valueOf(new StringBuilder().append(address).append(strings[ints[5]]).append(PandaHub.get().getServer().getPort()));
    }

    static {
        // initStrings sizes and indexes its table with ints, and the fields below read both
        // tables, so this order is required.
        initInts();
        initStrings();
        timeDate = new SimpleDateFormat(MainService.TIME_DATE);
        timeHour = new SimpleDateFormat(MainService.TIME_HOUR);
        // The package name is split on a literal dot, segment ints[3] is taken and its first
        // character dropped. Example: org.bukkit.craftbukkit.v1_8_R3 yields 1_8_R3.
        SERVER_VERSION = Bukkit.getServer().getClass().getPackage().getName().split(ServerUtil.strings[ServerUtil.ints[16]])[ServerUtil.ints[3]].substring(ServerUtil.ints[1]);
        // Removes "1_" and then the regex _R followed by a digit before parsing. Example: 1_8_R3
        // becomes 8_R3, then 8; any leftover non-digit makes parseInt throw during class
        // initialization.
        SERVER_VERSION_INT = Integer.parseInt(ServerUtil.SERVER_VERSION.replace(ServerUtil.strings[ServerUtil.ints[17]], ServerUtil.strings[ServerUtil.ints[18]]).replaceAll(ServerUtil.strings[ServerUtil.ints[19]], ServerUtil.strings[ServerUtil.ints[20]]));
    }

    /**
     * Entries serve as strings indexes, array lengths and offsets; ints[21] sizes the strings
     * table, so this must be filled before initStrings.
     */
    private static void initInts() {
        (ints = new int[22])[0] = (153 + 163 - 270 + 119 ^ 24 + 44 - -24 + 62) & (0x90 ^ 0x8F ^ (0x83 ^ 0xA3) ^ -" ".length());
        ServerUtil.ints[1] = " ".length();
        ServerUtil.ints[2] = "  ".length();
        ServerUtil.ints[3] = "   ".length();
        ServerUtil.ints[4] = 0xC1 ^ 0xC5;
        ServerUtil.ints[5] = 0x65 ^ 0x60;
        ServerUtil.ints[6] = 0x44 ^ 0x53;
        ServerUtil.ints[7] = (36 + 122 - 143 + 134 ^ 146 + 123 - 156 + 34);
        ServerUtil.ints[8] = (155 + 140 - 104 + 5 ^ 72 + 166 - 194 + 151);
        ServerUtil.ints[9] = 0xBD ^ 0xB5;
        ServerUtil.ints[10] = 0x95 ^ 0x9C;
        ServerUtil.ints[11] = (10 + 64 - -28 + 45 ^ 50 + 49 - 85 + 139);
        ServerUtil.ints[12] = 0xC4 ^ 0x9C ^ (0xCD ^ 0x9E);
        ServerUtil.ints[13] = 0x6D ^ 0x61;
        ServerUtil.ints[14] = 0x7E ^ 0x73;
        ServerUtil.ints[15] = 0xD ^ 0x3;
        ServerUtil.ints[16] = 0x64 ^ 0x6B;
        ServerUtil.ints[17] = 0x70 ^ 0x60;
        ServerUtil.ints[18] = 0x7 ^ 0x16;
        ServerUtil.ints[19] = ((0x64 ^ 0x22) & ~(0xF8 ^ 0xBE)) ^ (0x9A ^ 0x88);
        ServerUtil.ints[20] = 0x63 ^ 0x70;
        ServerUtil.ints[21] = 0x67 ^ 0x7A ^ (0xCD ^ 0xC4);
    }
    
    /**
     * Slot ints[6] is left unset; that value is used only as the substring offset in getPing.
     */
    private static void initStrings() {
        (strings = new String[ServerUtil.ints[21]])[ServerUtil.ints[0]] = "http://checkip.amazonaws.com";
        ServerUtil.strings[ServerUtil.ints[1]] = "127.0.0.1";
        ServerUtil.strings[ServerUtil.ints[2]] = "Could not resolve the IP lookup host, using 127.0.0.1.";
        ServerUtil.strings[ServerUtil.ints[3]] =  "127.0.0.1";
        ServerUtil.strings[ServerUtil.ints[4]] = "Could not fetch the server IP, using 127.0.0.1.";
        ServerUtil.strings[ServerUtil.ints[5]] = ":";
        ServerUtil.strings[ServerUtil.ints[7]] = "org.bukkit.craftbukkit.";
        ServerUtil.strings[ServerUtil.ints[8]] = ".entity.CraftPlayer";
        ServerUtil.strings[ServerUtil.ints[9]] = "getHandle";
        ServerUtil.strings[ServerUtil.ints[10]] = "ping";
        ServerUtil.strings[ServerUtil.ints[11]] = "ConnectOther";
        ServerUtil.strings[ServerUtil.ints[12]] = "BungeeCord";
        ServerUtil.strings[ServerUtil.ints[13]] = "&cCould not send you to &f";
        ServerUtil.strings[ServerUtil.ints[14]] = "&c.";
        ServerUtil.strings[ServerUtil.ints[15]] = "This is a utility class and cannot be instantiated";
        ServerUtil.strings[ServerUtil.ints[16]] = "\\.";
        ServerUtil.strings[ServerUtil.ints[17]] = "1_";
        ServerUtil.strings[ServerUtil.ints[18]] = "";
        ServerUtil.strings[ServerUtil.ints[19]] = "_R\\d";
        ServerUtil.strings[ServerUtil.ints[20]] = "";
    }
}
