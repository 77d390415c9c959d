/*
 * Adapts the Portal plugin's Queue type to QueueInterface. Size, server name and position all come
 * from Queue.getByPlayer with the player's UUID and are not null-checked, so they throw
 * NullPointerException when the player is not queued. addToQueue finds the queue by name and sends
 * the player through it. An unknown name produces a colour-coded error message built from two
 * fragments around the name.
 */
package dev.panda.hub.managers.queue.impl;

import dev.panda.hub.managers.queue.QueueInterface;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.joeleoli.portal.shared.queue.Queue;

import org.bukkit.entity.Player;

public class Portal implements QueueInterface {

    /**
     * Error message fragments. Slot 1 goes before the queue name and slot 0 after it.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public int getSize(final Player player) {
        // The size is the number of players currently held in the player's queue.
        return Queue.getByPlayer(player.getUniqueId()).getPlayers().size();
    }

    @Override
    public String getServer(final Player player) {
        return Queue.getByPlayer(player.getUniqueId()).getName();
    }

    @Override
    public void addToQueue(final Player player, final String server) {
        final Queue queue = Queue.getByName(server);
        if (isNull(queue)) {
            // Example: for server "hub2", the text becomes "&cQueue &fhub2&c does not exist.",
            // which is passed through ChatUtil.translate before it is sent.
            player.sendMessage(ChatUtil.translate(new StringBuilder().append(strings[1]).append(server).append(strings[0]).toString()));
            return;
        }
        // The same name is used both to find the queue and as the destination handed to
        // sendPlayer.
        queue.sendPlayer(player, server);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    @Override
    public int getPosition(final Player player) {
        return Queue.getByPlayer(player.getUniqueId()).getPosition(player.getUniqueId());
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = "&c does not exist.";
        strings[1] = "&cQueue &f";
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    // Decodes the Base64 input and decrypts it with DES, keyed by the first 8 bytes of the hashed passphrase
    private static String decryptDes(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, key);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return s;
    }

    @Override
    public boolean isInQueue(final Player player) {
        // Reduces to a null check on the player's Portal queue: 1 & 1 gives true and 0 & 1 gives
        // false.
        return ((isNotNull(Queue.getByPlayer(player.getUniqueId())) ? 1 : 0) & 1) != 0x0;
    }
}
