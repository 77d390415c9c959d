/*
 * Turns a right-click with the snowman gadget item into a snowball ride: a snowball is launched
 * the way the player faces and the player is mounted on it as its passenger. The handler reads the
 * gadget item from the module's gadget manager and builds its warning from the static messages
 * array. The static initializer fills the constant and message arrays when the class loads, before
 * any event can reach the handler.
 */
package dev.panda.hub.listeners.gadget;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.cosmetics.gadget.Gadget;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SnowmanGadget implements Listener {

    public SnowmanGadget(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onSnowman(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // Only a held item similar to the configured snowman gadget item gets past this check, and
        // then only a right-click on air or on a block.
        if (player.getItemInHand().isSimilar(ModuleService.getManagerModule().getGadgetManager().getGadget(Gadget.SNOWMAN))) {
            if (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                // Cancelling suppresses the item's normal use, so the ride below is the only
                // effect.
                event.setCancelled(true);

                if (player.getVehicle() instanceof Player) {
                    event.setCancelled(true);

                    // messages[0] and messages[1] wrap the vehicle name, giving "&cYou cannot use
                    // this while on <name>.".
                    ChatUtil.message(player, messages[0] + player.getVehicle().getName() + messages[1]);

                    // Resyncs the client's inventory after the cancelled use so the held item is
                    // shown correctly again.
                    player.updateInventory();
                    return;
                }

                // Any non-player vehicle, such as an earlier snowball, is removed and the player
                // ejected first, so a new ride replaces the old one.
                if (player.getVehicle() != null) {
                    player.getVehicle().remove();
                    player.eject();
                }

                Snowball snowball = player.launchProjectile(Snowball.class);

                // getDirection returns a unit vector, so the snowball moves at a speed of one
                // block per tick along the player's view.
                snowball.setVelocity(player.getLocation().getDirection());
                snowball.setPassenger(player);

                player.spigot().setCollidesWithEntities(false);

                player.updateInventory();
            }
        }
    }

    private static String[] messages;
    private static int[] constArrayHash;

    static {
        // loadConstants must run first: loadMessages sizes its array with constArrayHash[2] (2)
        // and fills slots constArrayHash[1] (0) and constArrayHash[0] (1), and before
        // loadConstants runs constArrayHash is still null.
        loadConstants();
        loadMessages();
    }

    /**
     * Decodes the Base64 input and XORs each character with the repeating key.
     */
    private static String xorDecode(String answers, String salt) {
        byte[] base64Decoded = Base64.getDecoder().decode(answers.getBytes(StandardCharsets.UTF_8));
        answers = new String(base64Decoded, StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] key = salt.toCharArray();
        int spos = 0; // positions
        // The key repeats: with a three-character key, characters 0 to 5 are XORed with key[0],
        // key[1], key[2], key[0], key[1], key[2].
        for (char c : answers.toCharArray()) {
            c ^= key[spos % key.length];
            out.append(c);
            spos += 1;
        }
        return String.valueOf(out);
    }

    private static void loadMessages() {
        messages = new String[constArrayHash[2]];
        messages[constArrayHash[1]] = "&cYou cannot use this while on ";
        messages[constArrayHash[0]] = ".";
    }

    private static void loadConstants() {
        constArrayHash = new int[3];
        constArrayHash[0] = " ".length();
        constArrayHash[1] = 0;
        constArrayHash[2] = "  ".length();
    }

    private static String decrypt(String decrypted, String hashC) {
        try {
            byte[] digest = MessageDigest.getInstance("").digest(hashC.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(digest, "");

            Cipher cipher = Cipher.getInstance("");
            // constArrayHash[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constArrayHash[2], key);

            byte[] encrypted = Base64.getDecoder().decode(decrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encrypted);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
