/*
 * Loads the server list, two timing values and the player-facing messages for the queue feature
 * from the queue file into static fields, scaling the timing values as they are read.
 */
package dev.panda.hub.services;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.file.FileConfig;

import java.util.List;

public final class QueueService {

    public static List<String> QUEUE_SERVERS;
    public static long QUEUE_DELAY;
    public static long QUEUE_POSITION_INTERVAL;
    public static List<String> QUEUE_POSITION;
    public static String QUEUE_SEND;
    public static String QUEUE_JOIN;
    public static String QUEUE_LEAVE;
    public static String QUEUE_NOT_FOUND;
    public static String QUEUE_NOT_IN;

    private QueueService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void init() {
        FileConfig queueConfig = FileManager.getFileConfig("queue");

        QUEUE_SERVERS = queueConfig.getStringList("SERVERS");
        // The file's int is multiplied by 20, and the L suffix makes the product a long; for
        // example DELAY 3 becomes 60.
        QUEUE_DELAY = queueConfig.getInt("DELAY") * 20L;
        // Same scaling by 20 as QUEUE_DELAY.
        QUEUE_POSITION_INTERVAL = queueConfig.getInt("POSITION_INTERVAL") * 20L;
        // Read as a list, so the position message can span several lines, unlike the single-string
        // messages below.
        QUEUE_POSITION = queueConfig.getStringList("MESSAGES.POSITION");
        QUEUE_SEND = queueConfig.getString("MESSAGES.SEND");
        QUEUE_JOIN = queueConfig.getString("MESSAGES.JOIN");
        QUEUE_LEAVE = queueConfig.getString("MESSAGES.LEAVE");
        QUEUE_NOT_FOUND = queueConfig.getString("MESSAGES.NOT_FOUND");
        QUEUE_NOT_IN = queueConfig.getString("MESSAGES.NOT_IN");
    }
}
