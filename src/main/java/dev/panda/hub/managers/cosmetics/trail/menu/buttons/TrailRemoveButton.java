/*
 * Menu button that unequips a player's trail cosmetic. It shows a fixed item, and on click it
 * either clears the profile's trail or reports that none is equipped. The message placeholders and
 * the cosmetic name come from two static tables filled by a static initializer. The int table is
 * filled first, because the string table's size and indexes are read from it.
 */
package dev.panda.hub.managers.cosmetics.trail.menu.buttons;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class TrailRemoveButton extends Button {

    /**
     * Resolves to "Trail" (string index 0). The static tables are already filled because class
     * initialization runs before any instance field initializer.
     */
    private final String cosmetic = stringConstants[intConstants[0]];

    @Override
    public ItemStack getButtonItem(Player player) {
        // Returns the object held in the service field itself, not a per-player copy.
        return CosmeticService.TRAIL_REMOVE_BUTTON;
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        Profile profile = Profile.get(player);
        // A null trail means nothing is equipped. The player hears the fail sound and gets
        // COSMETIC_NO_EQUIPPED with %COSMETIC% replaced by Trail, and the menu stays open.
        if (isNull(profile.getTrail())) {
            playFail(player);
            ChatUtil.message(player, LangService.COSMETIC_NO_EQUIPPED.replace(
                    stringConstants[intConstants[1]], stringConstants[intConstants[2]]
   
        ));
            return;
        }

        // The trail is cleared before any feedback, so the success sound and the COSMETIC_REMOVE
        // message (again with %COSMETIC% set to Trail) follow a change already applied. Unlike the
        // fail path, this path closes the menu.
        profile.setTrail(null);
        playSuccess(player);
        close(player);
        ChatUtil.message(player, LangService.COSMETIC_REMOVE.replace(stringConstants[intConstants[3]], stringConstants[intConstants[4]]));
    }

    private static boolean isNull(Object o) { return o == null; }
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        // Order matters: initStringConstants sizes and indexes its array through intConstants, so
        // swapping these calls would throw a NullPointerException.
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        // Seven entries: 0 to 5 serve as indexes and as the string table size, and entry 6 holds
        // 8.
        intConstants = new int[7];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 8;
    }

    private static void initStringConstants() {
        // intConstants[5] is 5, giving slots 0 to 4, which the five assignments below fill
        // exactly.
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[0]] = "Trail";
        stringConstants[intConstants[1]] = "%COSMETIC%";
        stringConstants[intConstants[2]] = "Trail";
        stringConstants[intConstants[3]] = "%COSMETIC%";
        stringConstants[intConstants[4]] = "Trail";
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * position j mod key length, cycling through the key. With a key of length 3, the fourth
     * character reuses key[0]. An empty key makes the modulo divide by zero.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keys = key.toCharArray();
        int j = intConstants[0];
        for (char c : encoded.toCharArray()) {
            int shiftedIndex = j++ % keys.length;
            sb.append((char) (c ^ keys[shiftedIndex]));
        }
        return sb.toString();
    }

    private static String decryptBase64Key(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
