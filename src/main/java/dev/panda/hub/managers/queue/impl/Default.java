/*
 * Implements the queue operations on the hub's own queue handler, reached through the PandaHub
 * singleton on every call. addToQueue looks up the target queue by server name, reports a missing
 * queue, takes the player out of any queue they are already in, then adds them and sends a join
 * message. getServer, getSize and getPosition dereference the player's current queue without a
 * null check, so they throw NullPointerException unless isInQueue is true.
 */
package dev.panda.hub.managers.queue.impl;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.queue.Queue;
import dev.panda.hub.managers.queue.QueueInterface;
import dev.panda.hub.services.QueueService;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class Default implements QueueInterface {

    /**
     * Placeholder tokens substituted into the QueueService messages. All three slots hold the same
     * token.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public void addToQueue(final Player player, final String server) {
        final Queue queue = PandaHub.get().getQueueHandler().getQueue(server);
        // An unknown server name only sends the not-found message, with the placeholder replaced
        // by the requested name. The player's existing queue membership is left unchanged.
        if (isNull(queue)) {
            ChatUtil.message(player, QueueService.QUEUE_NOT_FOUND.replace(strings[1], server));
            return;
        }
        // The player is removed from their current queue before joining, even when it is the queue
        // for the same server, so rejoining always goes through remove-then-add.
        if (isNotNull(PandaHub.get().getQueueHandler().getQueue(player))) {
            // The leave message is built while the old queue is still attached, so getQueueName
            // still returns the queue being left.
            ChatUtil.message(player, QueueService.QUEUE_LEAVE.replace(strings[0], PandaHub.get().getQueueHandler().getQueueName(player)));
            PandaHub.get().getQueueHandler().getQueue(player).removeEntry(player);
        }
        queue.addEntry(player);
        ChatUtil.message(player, QueueService.QUEUE_JOIN.replace(strings[2], server));
    }

    @Override
    public String getServer(final Player player) {
        return PandaHub.get().getQueueHandler().getQueue(player).getServer();
    }

    @Override
    public int getSize(final Player player) {
        return PandaHub.get().getQueueHandler().getQueue(player).getSize();
    }

    @Override
    public boolean isInQueue(final Player player) {
        // The ternary-and-mask reduces to a plain null test: a found queue gives 1 & 1 = 1, which
        // is true, and no queue gives 0 & 1 = 0, which is false.
        return ((isNotNull(PandaHub.get().getQueueHandler().getQueue(player)) ? 1 : 0) & 1) != 0x0;
    }

    // Decodes the Base64 input and XORs each character with the repeating key
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int length = 0;
        final char[] charArray2 = s.toCharArray();
        final int length2 = charArray2.length;
        // The counter named length advances alongside i, so each input character is paired with
        // the next key character in turn.
        for (int i = 0; isLessThan(i, length2); ++i, ++length) {
            final char c = charArray2[i];
            // The modulo wraps the key. With a 3-character key, characters 0, 1, 2, 3 use key
            // indexes 0, 1, 2, 0. An empty key makes the modulo throw ArithmeticException.
            sb.append((char)(c ^ charArray[length % charArray.length]));
        }
        return String.valueOf(sb);
    }

    // Decodes the Base64 input and decrypts it with DES, keyed by the first 8 bytes of the hashed passphrase
    private static String decryptDes(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The slots are assigned out of order, but because every slot holds the same token, the order
     * has no effect.
     */
    private static void initStrings() {
        strings = new String[3];
        strings[1] = "%SERVER%";
        strings[0] = "%SERVER%";
        strings[2] = "%SERVER%";
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    @Override
    public int getPosition(final Player player) {
        // Returns the player's place in the queue they are currently in, as reported by that
        // Queue.
        return PandaHub.get().getQueueHandler().getQueue(player).getPosition(player);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
