/*
 * Lets a player holding the rider gadget item mount another player by right-clicking them. The
 * static initializer fills the constant table before it decrypts the message fragments, because
 * decrypt reads that table. The handler warns a rider who is already on a player, and otherwise
 * clears any current vehicle before the clicked player carries them.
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class RiderGadget implements Listener {

    /**
     * Holds 1, 0 and 2 at indexes 0, 1 and 2, used as booleans, array indexes and the cipher mode.
     */
    private static int[] constants;
    private static String[] decryptedStrings;

    private static boolean isNonZero(int value) {
        return value != 0;
    }
    public RiderGadget(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    static {
        initConstants();
        initDecryptedStrings();
    }


    @EventHandler
    private void onRider(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();

        if (!isNonZero(player.getItemInHand().isSimilar(ModuleService.getManagerModule().getGadgetManager().getGadget(Gadget.RIDER)) ? 1 : 0)) {
            return;
        }

        // constants[0] is 1, so holding the gadget cancels every entity interaction, whatever was
        // clicked.
        event.setCancelled(constants[0] != 0);

        if (isNonZero(event.getRightClicked() instanceof Player ? 1 : 0)) {

            // A rider already on a player only gets a message built from both fragments around the
            // vehicle's name.
            if (isNonZero(player.getVehicle() instanceof Player ? 1 : 0)) {
                event.setCancelled(constants[0] != 0);
                ChatUtil.message(player, new StringBuilder()
                        .append(decryptedStrings[constants[1]]).append(player.getVehicle().getName())
                        .append(decryptedStrings[constants[0]]).toString());
                return;
            }

            // Any other vehicle is removed from the world and the player ejected before mounting
            // the target.
            boolean shouldEject = isNotNull(player.getVehicle());
            if (shouldEject) {
                player.getVehicle().remove();
                player.eject();
            }

            Player target = (Player) event.getRightClicked();
            target.setPassenger(player);

            // constants[1] is 0, so this passes false.
            player.spigot().setCollidesWithEntities(constants[1] != 0);
            player.updateInventory();
        }
    }


    private static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * Keys Blowfish with the MD5 digest of keyString and decrypts the Base64-decoded data; on any
     * failure it prints the trace and returns null, which later appends as "null".
     */
    private static String decrypt(String encryptedData, String keyString) {
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            byte[] key = sha.digest(keyString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKey);
            byte[] encryptedBytes = encryptedData.getBytes(StandardCharsets.UTF_8);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedBytes);
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = " ".length();
        // Both XORs give 0x1d, and 0x1d & ~0x1d is 0.
        constants[1] = (0x4a ^ 0x57) & ~(0x56 ^ 0x4b);
        constants[2] = "  ".length();
    }

    private static void initDecryptedStrings() {
        // The fragment at index 0 goes before the vehicle name, the one at index 1 after it.
        decryptedStrings = new String[constants[2]];
        decryptedStrings[constants[1]] = decrypt("JR2/uY78jZF+44oEi/m31laIQKEk773JrL0so+dNrco=", "DWrFH");
        decryptedStrings[constants[0]] = decrypt("7ZK5IcRIKDs=", "FLAFs");
    }


}
