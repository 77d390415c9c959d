/*
 * Chooses the queue backend the hub uses by checking which queue plugins are loaded on the server.
 * EzQueueSpigot is tried first, then Portal, and the built-in Default implementation is used when
 * neither is present. The chosen QueueInterface and a label naming the system are kept on the
 * instance. Callers read them through the getters, which return null until loadQueue or the
 * setters have run. Only the Default branch also constructs QueueCommand and QueueListener, so
 * those objects exist only when no external plugin handles queuing.
 */
package dev.panda.hub.managers.queue;

import dev.panda.hub.commands.queue.QueueCommand;
import dev.panda.hub.managers.queue.impl.Default;
import dev.panda.hub.managers.queue.impl.EzQueue;
import dev.panda.hub.managers.queue.impl.Portal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;

public class QueueManager {

    /**
     * Filled once by the static block before any instance exists. Slots 0 and 2 hold plugin names
     * passed to getPlugin, and slots 1, 3 and 4 hold the labels stored in queueSystem.
     */
    private static String[] strings;
    private QueueInterface queue;
    private String queueSystem;

    static {
        initStrings();
    }

    public void setQueueSystem(final String queueSystem) {
        this.queueSystem = queueSystem;
    }

    public void loadQueue() {
        // getPlugin returns null when no plugin with that name is loaded. Because EzQueueSpigot is
        // checked first, it wins when both plugins are installed.
        if (isNotNull(Bukkit.getPluginManager().getPlugin(strings[0]))) {
            this.setQueue(new EzQueue());
            this.setQueueSystem(strings[1]);
        } else if (isNotNull(Bukkit.getPluginManager().getPlugin(strings[2]))) {
            this.setQueue(new Portal());
            this.setQueueSystem(strings[3]);
        } else {
            this.setQueue(new Default());
            this.setQueueSystem(strings[4]);
            // These are built only here, so with EzQueue or Portal active the hub's own queue
            // command and listener are never created.
            new QueueCommand();
            new QueueListener();
        }
    }

    public String getQueueSystem() {
        return this.queueSystem;
    }

    public void setQueue(final QueueInterface queue) {
        this.queue = queue;
    }

    public QueueInterface getQueue() {
        return this.queue;
    }

    /**
     * Layout: EzQueueSpigot detection name, then its label; Portal detection name, then its label;
     * then the Default label. loadQueue depends on these exact indexes.
     */
    private static void initStrings() {
        strings = new String[5];
        strings[0] = "EzQueueSpigot";
        strings[1] = "EzQueue";
        strings[2] = "Portal";
        strings[3] = "Portal";
        strings[4] = "Default";
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    // Decodes the Base64 input and decrypts it with a key made from the hashed passphrase
    private static String decrypt(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(Cipher.DECRYPT_MODE, key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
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
}
