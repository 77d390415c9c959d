/*
 * Shows the help menu for the base queue command, and on construction builds one instance each of
 * the join, leave, pause and list subcommand classes. The static initializer fills intConstants
 * first and messages second, because messages is sized and indexed through intConstants. onCommand
 * sends a framed list in which each line joins a shared prefix, the label the command was invoked
 * with, and a subcommand suffix. The other static helpers turn a Base64 string plus a key back
 * into text, either through a javax.crypto Cipher keyed by a digest of the key or by XOR with the
 * key's characters.
 */
package dev.panda.hub.commands.queue;

import dev.panda.hub.commands.queue.subcommand.QueueJoinCommand;
import dev.panda.hub.commands.queue.subcommand.QueueLeaveCommand;
import dev.panda.hub.commands.queue.subcommand.QueueListCommand;
import dev.panda.hub.commands.queue.subcommand.QueuePauseCommand;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class QueueCommand extends BaseCommand
{
    /**
     * Ten help-text fragments: index 0 is the title, 1 a blank line, the even indices 2 to 8 the
     * shared " &7- &b/" prefix, and the odd indices 3 to 9 the text placed after the label.
     */
    private static String[] messages;
    /**
     * Each slot holds its own index (intConstants[k] == k for k from 0 to 10), so every lookup
     * through it is the plain number.
     */
    private static int[] intConstants;
    
    static {
        // This order is required: initStringConstants reads intConstants, which would still be
        // null if the calls were swapped, and class initialization would then fail.
        initIntConstants();
        initStringConstants();
    }
    
    /**
     * The four subcommand objects are created and then dropped; this class keeps no reference to
     * them.
     */
    public QueueCommand() {
        new QueueJoinCommand();
        new QueueLeaveCommand();
        new QueuePauseCommand();
        new QueueListCommand();
    }
    
    private static void initStringConstants() {
        // Length is intConstants[10] = 10, exactly enough for indices 0 to 9.
        QueueCommand.messages = new String[QueueCommand.intConstants[10]];
        QueueCommand.messages[QueueCommand.intConstants[0]] = "&b&lQueue Help";
        QueueCommand.messages[QueueCommand.intConstants[1]] = "";
        QueueCommand.messages[QueueCommand.intConstants[2]] = " &7- &b/";
        QueueCommand.messages[QueueCommand.intConstants[3]] = " join <server>";
        QueueCommand.messages[QueueCommand.intConstants[4]] = " &7- &b/";
        QueueCommand.messages[QueueCommand.intConstants[5]] = " leave";
        QueueCommand.messages[QueueCommand.intConstants[6]] = " &7- &b/";
        QueueCommand.messages[QueueCommand.intConstants[7]] = " pause <server>";
        QueueCommand.messages[QueueCommand.intConstants[8]] = " &7- &b/";
        QueueCommand.messages[QueueCommand.intConstants[9]] = " list";
    }
    
    private static String decryptString(final String encoded, final String key) {
        try {
            // Hashes the UTF-8 key with MessageDigest and uses the whole digest as the secret key
            // bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
            // decrypt.
            cipher.init(QueueCommand.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as an unknown algorithm, bad Base64 or bad padding, prints the
            // stack trace and yields null, so callers must handle a null result.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            // Arrays.copyOf with intConstants[8] = 8 keeps the first 8 digest bytes, the key
            // length DES requires.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), QueueCommand.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(QueueCommand.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Command(name = "queue")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        // NORMAL_LINE is sent before and after the help lines to frame them.
        ChatUtil.message(player, ChatUtil.NORMAL_LINE);
        ChatUtil.message(player, QueueCommand.messages[QueueCommand.intConstants[0]]);
        ChatUtil.message(player, QueueCommand.messages[QueueCommand.intConstants[1]]);
        // With the label "queue" this line reads " &7- &b/queue join <server>"; the label is the
        // one the player typed, so the help matches how the command was invoked.
        ChatUtil.message(player, new StringBuilder().append(QueueCommand.messages[QueueCommand.intConstants[2]]).append(command.getLabel()).append(QueueCommand.messages[QueueCommand.intConstants[3]]).toString());
        ChatUtil.message(player, new StringBuilder().append(QueueCommand.messages[QueueCommand.intConstants[4]]).append(command.getLabel()).append(QueueCommand.messages[QueueCommand.intConstants[5]]).toString());
        ChatUtil.message(player, new StringBuilder().append(QueueCommand.messages[QueueCommand.intConstants[6]]).append(command.getLabel()).append(QueueCommand.messages[QueueCommand.intConstants[7]]).toString());
        ChatUtil.message(player, new StringBuilder().append(QueueCommand.messages[QueueCommand.intConstants[8]]).append(command.getLabel()).append(QueueCommand.messages[QueueCommand.intConstants[9]]).toString());
        ChatUtil.message(player, ChatUtil.NORMAL_LINE);
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initIntConstants() {
        QueueCommand.intConstants = new int[11];
        QueueCommand.intConstants[0] = 0;
        // String lengths give 1, 2 and 3 for these slots, matching the index numbers like the
        // plain literals below.
        QueueCommand.intConstants[1] = " ".length();
        QueueCommand.intConstants[2] = "  ".length();
        QueueCommand.intConstants[3] = "   ".length();
        QueueCommand.intConstants[4] = 4;
        QueueCommand.intConstants[5] = 5;
        QueueCommand.intConstants[6] = 6;
        QueueCommand.intConstants[7] = 7;
        QueueCommand.intConstants[8] = 8;
        QueueCommand.intConstants[9] = 9;
        QueueCommand.intConstants[10] = 10;
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(final String encoded, final String key) {
        // The bytes are decoded as UTF-8 first, so the XOR below works on chars rather than raw
        // bytes.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = QueueCommand.intConstants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = QueueCommand.intConstants[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            // The key repeats: with key "ab", chars 0, 1, 2 are XORed with 'a', 'b', 'a'; an empty
            // key makes the modulo throw ArithmeticException.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            // -1 == 2 is never true, so the loop only ends once i reaches length.
            if (-" ".length() == "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
