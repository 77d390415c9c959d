/*
 * Responds to a right-click on a placed skull by sending the player a language message. The skull
 * owner's name, or the skull type's name when there is no owner, replaces the %OWNER% placeholder.
 * A DES helper returns the decrypted text, or prints the stack trace and returns null on any
 * exception.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SkullListener implements Listener {
    private static final String OWNER_PLACEHOLDER = "%OWNER%";

    public SkullListener(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    // Decrypts Base64 DES text with a key derived from the digest of keyString
    private static String decryptDES(String string, String keyString) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to eight bytes, the key length a DES
            // key spec takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(keyString.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            // The bare "DES" transformation uses the provider's default mode and padding, which
            // must match how the text was encrypted.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @EventHandler
    private void onHeadClick(PlayerInteractEvent event) {
        // Only right-clicks on a block get past this check, so getClickedBlock below has a block
        // to return.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            BlockState blockState = event.getClickedBlock().getState();
            if (blockState instanceof Skull) {
                Skull skull = (Skull) blockState;
                Player player = event.getPlayer();
                String name;
                if (skull.hasOwner()) {
                    name = skull.getOwner();
                } else {
                    // Without an owner, the message shows the name of the skull type's enum
                    // constant.
                    name = skull.getSkullType().name();
                }
                // replace swaps every occurrence of the placeholder before colour codes are
                // translated, so any codes inside the name are translated too.
                player.sendMessage(ChatUtil.translate(LangService.SKULL.replace(OWNER_PLACEHOLDER, name)));
            }
        }
    }
}
