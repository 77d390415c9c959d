/*
 * Opens the cosmetics menu when a player right-clicks while holding the item of the hotbar entry
 * named "COSMETICS", as long as that entry is enabled. The name comes from a static array filled
 * at class load, and every matching click builds a new CosmeticMenu for the player.
 */
package dev.panda.hub.listeners.hotbar;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.cosmetics.CosmeticMenu;
import dev.panda.hub.managers.hotbar.Hotbar;
import dev.panda.hub.module.ModuleService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CosmeticHotbar implements Listener {

    public CosmeticHotbar(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onCosmetic(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
            // A right-click with an empty hand has a null item and is dropped before any hotbar
            // lookup.
            if (event.getItem() == null) return;

            Hotbar hotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar(hotbarNames[0]);

            if (hotbar.isEnable()) {
                if (hotbar.isHotbarItem(event.getItem())) {
                    // Cancelling keeps the hotbar item's normal use from happening along with
                    // opening the menu.
                    event.setCancelled(true);

                    new CosmeticMenu().openMenu(event.getPlayer());
                }
            }
        }
    }


    private static String[] hotbarNames;

    private static int[] messageNumb;

    static {
        // Order matters: loadHotbarNames sizes its array with messageNumb[1] (1) and stores at
        // messageNumb[0] (0), so the constants must be set first.
        loadConstants();
        loadHotbarNames();
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // A DES key is 8 bytes long, so only the first messageNumb[2] (8) bytes of the digest
            // are kept.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, messageNumb[2]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            // messageNumb[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(messageNumb[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception is printed and null is returned instead of a decrypted string.
            e.printStackTrace();
            return null;
        }
    }

    private static void loadConstants() {
        messageNumb = new int[4];
        messageNumb[0] = 0;
        messageNumb[1] = " ".length();
        messageNumb[2] = 8;
        messageNumb[3] = "  ".length();
    }

    private static void loadHotbarNames() {
        hotbarNames = new String[messageNumb[1]];
        hotbarNames[messageNumb[0]] = "COSMETICS";
    }
}
