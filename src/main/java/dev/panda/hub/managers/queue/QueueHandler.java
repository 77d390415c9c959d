/*
 * Owns one Queue per server name in QueueService.QUEUE_SERVERS, finds queues by server or by
 * member, and reads each player's priority from the "queue" config keyed by rank name. A repeating
 * task started in the constructor visits every queue each QUEUE_DELAY. It sends the head of each
 * unpaused, non-empty queue, then cancels any task stored for that head in the queue's task map.
 * Queue.addEntry calls getPriority through PandaHub.get().getQueueHandler(), so this handler must
 * be reachable there before anyone joins a queue.
 */
package dev.panda.hub.managers.queue;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.QueueService;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class QueueHandler {

    /**
     * Filled once in the constructor in QUEUE_SERVERS order, and that order decides which queue
     * getQueue(Player) finds first.
     */
    private final List<Queue> queues;
    /**
     * Instance field initializers run after the static block, so stringConstants already holds
     * "queue" here.
     */
    private final FileConfig queueConfig = FileManager.getFileConfig(QueueHandler.stringConstants[0]);

    private static int[] intConstants;
    private static String[] stringConstants;

    public QueueHandler() {
        this.queues = new ArrayList<>();

        for (String server : QueueService.QUEUE_SERVERS) {
            // Each new Queue starts its own position-message timer.
            this.queues.add(new Queue(server));
        }

        ModuleService.getManagerModule().getTaskManager().runTaskTimer(() -> {
            for (Queue queue : this.queues) {
                // Paused queues keep their players; only the send step is skipped.
                if (queue.isPaused() || queue.getPlayerList().isEmpty()) continue;
                Player player = queue.getPlayerAt(0);
                // An offline head is neither sent nor removed here; Queue's position timer drops
                // it later.
                if (player != null && player.isOnline()) queue.sendFirst();

                // Runs whether or not the send happened, so the head's stored task is cancelled on
                // the first run that finds the player at the front.
                if (!queue.getTaskMap().containsKey(player)) continue;
                queue.getTaskMap().get(player).cancel();
                queue.getTaskMap().remove(player);
            }
        }, QueueService.QUEUE_DELAY);
    }

    public Queue getQueue(String server) {
        for (Queue queue : this.queues) {
            // Case-insensitive, so "Lobby" finds the queue built for "lobby"; returns null when no
            // server matches.
            if (queue.getServer().equalsIgnoreCase(server)) return queue;
        }

        return null;
    }

    public Queue getQueue(Player player) {
        for (Queue queue : this.queues) {
            // Returns the first queue that holds the player, or null if none does.
            if(queue.getPlayerList().contains(player)) return queue;
        }

        return null;
    }

    public String getQueueName(Player player) {
        // The player must be in some queue; otherwise getQueue returns null and this call throws
        // NullPointerException.
        return getQueue(player).getServer();
    }

    public List<Queue> getQueues() {
        return this.queues;
    }

    public int getPriority(Player player) {
        // The key is "PRIORITY." plus the player's rank name, so a rank named VIP reads
        // PRIORITY.VIP; Queue treats 0 as skipping the queue and places smaller nonzero values
        // earlier.
        return this.queueConfig.getInt(QueueHandler.stringConstants[1] + ModuleService.getManagerModule().getRankManager().getRank().getName(player.getUniqueId()));
    }

    public FileConfig getQueueConfig() {
        return this.queueConfig;
    }


    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = QueueHandler.intConstants[0];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }
    private static String decryptDes(String value, String secret) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            byte[] key = Arrays.copyOf(md5.digest(secret.getBytes(StandardCharsets.UTF_8)), QueueHandler.intConstants[3]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(QueueHandler.intConstants[2], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8));
            byte[] cryptedBytes = cipher.doFinal(decodedBytes);
            return new String(cryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initIntConstants()
    {
        QueueHandler.intConstants = new int[4];
        QueueHandler.intConstants[0] = 0;
        QueueHandler.intConstants[1] = 1;
        QueueHandler.intConstants[2] = 2;
        QueueHandler.intConstants[3] = 8;
    }

    private static void initStringConstants()
    {
        // The length comes from intConstants[2] (value 2), so initIntConstants must run first, as
        // the static block does.
        QueueHandler.stringConstants = new String[QueueHandler.intConstants[2]];
        QueueHandler.stringConstants[QueueHandler.intConstants[0]] = "queue";
        QueueHandler.stringConstants[QueueHandler.intConstants[1]] = "PRIORITY.";
    }
    static {
        QueueHandler.initIntConstants();
        QueueHandler.initStringConstants();
    }
}
