/*
 * Keeps an ordered waiting line of players for one server name and passes them to
 * ServerUtil.sendBungeeServer. Each instance starts a repeating task when it is built. That task
 * tells every queued player their position, the queue size, the server and the store, and drops
 * players found offline. QueueHandler's timer takes the head off with sendFirst unless the queue
 * is paused. addEntry places a player by the rank priority that QueueHandler looks up, and
 * removeEntry, sendFirst and sendDirect all take players out of the same shared list; the
 * placeholder tokens come from static arrays filled in the static block before any instance
 * exists.
 */
package dev.panda.hub.managers.queue;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.services.QueueService;
import dev.panda.hub.utilities.ServerUtil;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class Queue {

    /**
     * Live order of the queue, with index 0 sent next; getPlayerList hands out this same list, so
     * changes made outside reorder or empty the queue directly.
     */
    private List<Player> playerList;
    /**
     * Per-player tasks that QueueHandler's timer cancels and removes once that player is at the
     * head; this class only stores the map.
     */
    private Map<Player, BukkitTask> taskMap;
    /**
     * Only QueueHandler's timer checks this; while it is true nobody is sent, but the position
     * messages started in the constructor keep running.
     */
    private boolean paused;

    /**
     * Filled by initIntConstants in the static block; index 5 (value 5) sets the length of
     * stringConstants.
     */
    private static int[] intConstants;
    /**
     * Placeholder tokens: index 0 is used in the send message and 1 to 4 in the position lines;
     * indexes 0 and 3 hold the same token.
     */
    private static String[] stringConstants;
    private String server;

    public Queue(String server) {
        this.server = server;
        this.playerList = new ArrayList<>();
        this.taskMap = new HashMap<>();

        this.paused = false;

        // Runs every QUEUE_POSITION_INTERVAL; this class keeps no handle to the returned task, so
        // nothing here stops it.
        ModuleService.getManagerModule().getTaskManager().runTaskTimer(() -> {

            // Iterates a copy so that removing offline players from the real list inside the loop
            // does not disturb the iteration.
            for (Player player : new ArrayList<>(this.playerList)) {
                if (player.isOnline()) {
                    for (String line : QueueService.QUEUE_POSITION) {
                        // Position and size are read again for each line, so a player third in a
                        // queue of 10 sees 3 and 10 wherever the tokens appear.
                        ChatUtil.message(player, line.replace(Queue.stringConstants[1], String.valueOf(getPosition(player)))
                                .replace(Queue.stringConstants[2], String.valueOf(getSize()))
                                .replace(Queue.stringConstants[3], server)
                                .replace(Queue.stringConstants[4], MainService.STORE));
                    }
                } else {
                    // Removing offline players here keeps the head from staying stuck, because
                    // QueueHandler's timer skips an offline head without removing it.
                    this.playerList.remove(player);
                }
            }

        }, QueueService.QUEUE_POSITION_INTERVAL);
    }

    public void addEntry(Player player) {
        // Duplicate adds are ignored, so a player holds at most one slot in this queue.
        if (this.playerList.contains(player)) return;

        // A priority of 0 skips the queue and sends the player straight to the server
        if(PandaHub.get().getQueueHandler().getPriority(player) != 0) {
            // Appended at the end first, then swapped forward. Example: with A(1) and B(3) queued,
            // adding C(2) gives A, B, C. At B, 2 < 3 swaps indexes 1 and 2 into A, C, B, and the
            // next step swaps index 2 with itself, so C ends behind A and ahead of B.
            this.playerList.add(player);
            // Moves the new player ahead of every player with a higher priority value
            for (Player queued : this.playerList) {
                int earlier = this.playerList.indexOf(queued);
                if (player != queued)
                    if (PandaHub.get().getQueueHandler().getPriority(player) <
                            PandaHub.get().getQueueHandler().getPriority(queued)) {
                        // Collections.swap only sets elements and keeps the size, so the for-each
                        // over this same list keeps going without a concurrent-modification error.
                        Collections.swap(this.playerList, earlier, this.playerList.size() - 1);
                    }
            }
        } else {
            // The removeEntry inside sendDirect changes nothing here, because the player was never
            // added.
            sendDirect(player);
            ChatUtil.message(player, QueueService.QUEUE_SEND.replace(Queue.stringConstants[0], this.server));
        }
    }

    public void removeEntry(Player player) {
        // Empty queues, null players and players not in the list all return unchanged, so calling
        // this twice for one player is harmless.
        if (this.playerList.isEmpty()) return;

        if (player == null || !this.playerList.contains(player)) return;

        this.playerList.remove(player);
    }

    public void sendFirst() {
        if (this.playerList.isEmpty()) return;

        // The empty check above keeps get(0) in range.
        Player player = this.playerList.get(0).getPlayer();

        ServerUtil.sendBungeeServer(player, this.server);

        // Removing by player still takes out the head, since the list holds each player only once.
        this.removeEntry(player);
    }

    public void sendDirect(Player player) {
        // Works whether or not the player is queued; removeEntry skips players who are not in the
        // list.
        ServerUtil.sendBungeeServer(player, this.server);
        this.removeEntry(player);
    }

    public Player getPlayerAt(int index) {
        // No bounds check; callers check for emptiness first, as QueueHandler's timer does.
        return this.playerList.get(index);
    }

    public int getPosition(Player player) {
        // One-based: index 0 gives 1, and a player not in the queue gives 0 because indexOf
        // returns -1.
        return this.playerList.indexOf(player) + 1;
    }

    public int getSize() {
        return this.playerList.size();
    }

    public List<Player> getPlayerList() {
        return this.playerList;
    }

    public void setPlayerList(List<Player> playerList) {
        // The position timer reads this field on each run, so it uses the replacement list from
        // the next run on.
        this.playerList = playerList;
    }

    public Map<Player, BukkitTask> getTaskMap() {
        return this.taskMap;
    }

    public void setTaskMap(Map<Player, BukkitTask> taskMap) {
        this.taskMap = taskMap;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getServer() {
        return this.server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public boolean isPaused() {
        return this.paused;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = Queue.intConstants[0];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }
    private static String decryptAes(String value, String secret) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secret.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Queue.intConstants[2], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8));
            byte[] cryptedBytes = cipher.doFinal(decodedBytes);

            return new String(cryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String value, String secret) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            byte[] key = Arrays.copyOf(md5.digest(secret.getBytes(StandardCharsets.UTF_8)), Queue.intConstants[6]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Queue.intConstants[2], secretKey);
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
        Queue.intConstants = new int[7];
        Queue.intConstants[0] = 0;
        Queue.intConstants[1] = 1;
        Queue.intConstants[2] = 2;
        Queue.intConstants[3] = 3;
        Queue.intConstants[4] = 4;
        Queue.intConstants[5] = 5;
        Queue.intConstants[6] = 8;
    }

    private static void initStringConstants()
    {
        // The length comes from intConstants[5], which is why the static block calls
        // initIntConstants before this method.
        Queue.stringConstants = new String[Queue.intConstants[5]];
        Queue.stringConstants[Queue.intConstants[0]] = "%SERVER%";
        Queue.stringConstants[Queue.intConstants[1]] = "%POSITION%";
        Queue.stringConstants[Queue.intConstants[2]] = "%SIZE%";
        Queue.stringConstants[Queue.intConstants[3]] = "%SERVER%";
        Queue.stringConstants[Queue.intConstants[4]] = "%STORE%";
    }
    static {
        // Runs once when the class loads, before any constructor or message can read the tokens.
        Queue.initIntConstants();
        Queue.initStringConstants();
    }
}
