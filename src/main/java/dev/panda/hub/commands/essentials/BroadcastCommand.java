/*
 * Sends a server-wide broadcast built from the command's arguments, and can be run from the
 * console as well as in game. A static initializer fills an int table and then a string table
 * indexed by it. onCommand reads both tables to either print a usage line or join the arguments
 * and hand them to ChatUtil.broadcast.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;

public class BroadcastCommand extends BaseCommand {

    private static String[] messages;
    /**
     * Small ints used as both indices and values, evaluated in initConstants to 1, 0, 32 (a space
     * char) and 2.
     */
    private static int[] constants;

    static {
        // Must run before initStrings, which sizes and indexes messages from constants; in the
        // other order constants would still be null.
        initConstants();
        initStrings();
    }

    // Base64-decodes the text, then XORs each char with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];

        for (char c : encoded.toCharArray()) {
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Key is the digest of the given key string; returns null if decryption fails
    private static String desDecrypt(String text, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            byte[] decoded = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // Two slots: index 0 holds the usage prefix and index 1 the suffix placed after the
        // command label.
        messages = new String[constants[3]];
        messages[constants[1]] = "&cUsage: /";
        messages[constants[0]] = " <message>";
    }

    @Override
    @Command(name = "broadcast", permission = "pandahub.broadcast", aliases = "bc", inGameOnly = false)
    public void onCommand(CommandArgs args) {
        CommandSender sender = args.getSender();
        String[] argArray = args.getArgs();

        // An argument count below 1 means there is nothing to broadcast; the reply uses the label
        // typed, so /bc gives "&cUsage: /bc <message>".
        if (isLess(argArray.length, constants[0])) {
            ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(messages[constants[1]]).append(args.getLabel()).append(messages[constants[0]])));
            return;
        }

        // Joins every argument from index 0 to the end with a space, so args ["Hi", "all"] become
        // "Hi all".
        String message = StringUtils.join(argArray, (char) constants[2], constants[1], argArray.length);
        ChatUtil.broadcast(message);
    }
    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = " ".length();
        constants[1] = (" ".length() & ~" ".length());
        constants[2] = (0x3C ^ 8 ^ (0x93 ^ 0x87));
        constants[3] = "  ".length();
    }
}
