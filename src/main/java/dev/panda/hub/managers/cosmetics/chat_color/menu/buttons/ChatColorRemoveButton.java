/*
 * Implements the menu button that clears a player's equipped chat color. On click it loads the
 * player's Profile. If no color is set, it plays the fail feedback and sends the not-equipped
 * message. Otherwise it sets the color to null, plays the success feedback, closes the menu and
 * sends the removal message. Both messages swap the %COSMETIC% placeholder for "Chat Color" from a
 * static string table, and the icon is a shared item from CosmeticService.
 */
package dev.panda.hub.managers.cosmetics.chat_color.menu.buttons;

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

public class ChatColorRemoveButton extends Button {

    /**
     * Small integers used as indices into decodedStrings and as cipher parameters; the whole table
     * must exist before initStrings runs.
     */
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        // Order matters: initStrings sizes and indexes its array from intConstants, so running it
        // first would throw NullPointerException.
        initIntConstants();
        initStrings();
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = intConstants[0];
        char[] inputChars = input.toCharArray();
        int length = inputChars.length;

        for (int i = intConstants[0]; isLessThan(i, length); i++) {
            char c = inputChars[i];
            output.append((char) (c ^ keyChars[index % keyChars.length]));
            index++;
        }

        return String.valueOf(output);
    }

    private static String decryptDes(String data, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, intConstants[6]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            byte[] decryptedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decryptedBytes), StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptAes(String data, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            byte[] decrypted = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decrypted), StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        // Five slots (intConstants[5]): indices 1 and 3 hold the placeholder token, and indices 0,
        // 2 and 4 hold the label put in its place.
        decodedStrings = new String[intConstants[5]];
        decodedStrings[intConstants[0]] = "Chat Color";
        decodedStrings[intConstants[1]] = "%COSMETIC%";
        decodedStrings[intConstants[2]] = "Chat Color";
        decodedStrings[intConstants[3]] = "%COSMETIC%";
        decodedStrings[intConstants[4]] = "Chat Color";
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = 0;
        intConstants[1] = 1;
        // also used as Cipher.DECRYPT_MODE
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        // DES key length in bytes
        intConstants[6] = 8;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Read when the button is built, which works because the static block has filled
     * decodedStrings before any instance exists.
     */
    private final String cosmetic = decodedStrings[intConstants[0]];

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        Profile profile = Profile.get(player);
        // A null chat color means nothing is equipped, so this path returns without changing the
        // profile and leaves the menu open.
        if (isNull(profile.getChatColor())) {
            playFail(player);
            ChatUtil.message(player, LangService.COSMETIC_NO_EQUIPPED.replace(decodedStrings[intConstants[1]], decodedStrings[intConstants[2]]));
            return;
        }
        // Clearing to null means a second click on this button takes the failure branch above.
        profile.setChatColor(null);
        playSuccess(player);
        close(player);
        // String.replace swaps every %COSMETIC% in the template, e.g. "Removed %COSMETIC%" becomes
        // "Removed Chat Color".
        ChatUtil.message(player, LangService.COSMETIC_REMOVE.replace(decodedStrings[intConstants[3]], decodedStrings[intConstants[4]]));
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        // Every player gets the same shared ItemStack, so the player argument has no effect on the
        // icon.
        return CosmeticService.CHAT_COLOR_REMOVE_BUTTON;
    }
}
