/*
 * Handles "/queue join <server>": it checks that a server name was given, looks up the queue of
 * that name, takes the player out of any queue they are already in, then adds them to the
 * requested queue and confirms. Every reply is a QueueService message whose "%SERVER%" placeholder
 * is replaced with a queue name. The static initializer must fill intConstants before messages,
 * which is sized and indexed through it.
 */
package dev.panda.hub.commands.queue.subcommand;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.queue.Queue;
import dev.panda.hub.services.QueueService;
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

public class QueueJoinCommand extends BaseCommand
{
    /**
     * Here index and value differ: [0] is 1 and [1] is 0, [2] to [4] equal their index, and [5] is
     * 8, the DES key length.
     */
    private static int[] intConstants;
    private static String[] messages;
    
    static {
        initIntConstants();
        initStringConstants();
    }
    
    private static void initStringConstants() {
        // Length intConstants[4] = 4: index 0 holds the usage text, and indices 1 to 3 each hold
        // the "%SERVER%" placeholder.
        QueueJoinCommand.messages = new String[QueueJoinCommand.intConstants[4]];
        QueueJoinCommand.messages[QueueJoinCommand.intConstants[1]] = "&cUsage: /queue join <server>";
        QueueJoinCommand.messages[QueueJoinCommand.intConstants[0]] = "%SERVER%";
        QueueJoinCommand.messages[QueueJoinCommand.intConstants[2]] = "%SERVER%";
        QueueJoinCommand.messages[QueueJoinCommand.intConstants[3]] = "%SERVER%";
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // intConstants[1] is 0, so both the key and the character position start at the first
        // element.
        int keyIndex = QueueJoinCommand.intConstants[1];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = QueueJoinCommand.intConstants[1];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            // 1 > 2 is never true, so the loop only ends once i reaches length.
            if (" ".length() > "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static void initIntConstants() {
        QueueJoinCommand.intConstants = new int[6];
        QueueJoinCommand.intConstants[0] = " ".length();
        QueueJoinCommand.intConstants[1] = 0;
        QueueJoinCommand.intConstants[2] = "  ".length();
        QueueJoinCommand.intConstants[3] = "   ".length();
        QueueJoinCommand.intConstants[4] = 4;
        QueueJoinCommand.intConstants[5] = 8;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            // Truncates the key's digest to intConstants[5] = 8 bytes to form a DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), QueueJoinCommand.intConstants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, Cipher.DECRYPT_MODE; any exception prints a stack trace and
            // returns null.
            cipher.init(QueueJoinCommand.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptString(final String encoded, final String key) {
        try {
            // Uses the full digest of the UTF-8 key as the secret key bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(QueueJoinCommand.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    @Command(name = "queue.join")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        final String[] args = command.getArgs();
        // Fewer than intConstants[0] = 1 argument means no server name was given, so the usage
        // text at messages[0] is sent.
        if (isLessThan(args.length, QueueJoinCommand.intConstants[0])) {
            ChatUtil.message(player, QueueJoinCommand.messages[QueueJoinCommand.intConstants[1]]);
            return;
        }
        // args[0] is the server name; a null result means no queue has that name, and the reply
        // echoes the name as typed.
        final Queue queue = PandaHub.get().getQueueHandler().getQueue(args[QueueJoinCommand.intConstants[1]]);
        if (isNull(queue)) {
            ChatUtil.message(player, QueueService.QUEUE_NOT_FOUND.replace(QueueJoinCommand.messages[QueueJoinCommand.intConstants[0]], args[QueueJoinCommand.intConstants[1]]));
            return;
        }
        // A player already in a queue is removed first, including when it is the same queue, so
        // they are never left in two queues at once; the leave message is sent before removeEntry,
        // while getQueueName still reports the old queue.
        if (isNotNull(PandaHub.get().getQueueHandler().getQueue(player))) {
            ChatUtil.message(player, QueueService.QUEUE_LEAVE.replace(QueueJoinCommand.messages[QueueJoinCommand.intConstants[2]], PandaHub.get().getQueueHandler().getQueueName(player)));
            PandaHub.get().getQueueHandler().getQueue(player).removeEntry(player);
        }
        queue.addEntry(player);
        // The confirmation names the queue by the raw argument, not by a name stored on the Queue
        // object.
        ChatUtil.message(player, QueueService.QUEUE_JOIN.replace(QueueJoinCommand.messages[QueueJoinCommand.intConstants[3]], args[QueueJoinCommand.intConstants[1]]));
    }
}
