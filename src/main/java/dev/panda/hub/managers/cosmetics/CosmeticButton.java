/*
 * Menu button that shows a Cosmetic's icon and, when clicked, opens the submenu matching the
 * cosmetic's name. The static block fills an index table and then a name table. clicked compares
 * the cosmetic's name against that name table to pick one of five menus. The private decoding
 * helpers read the same index table for their key length and cipher mode.
 */
package dev.panda.hub.managers.cosmetics;

import dev.panda.hub.managers.cosmetics.chat_color.menu.ChatColorMenu;
import dev.panda.hub.managers.cosmetics.gadget.menu.GadgetMenu;
import dev.panda.hub.managers.cosmetics.message_color.menu.MessageColorMenu;
import dev.panda.hub.managers.cosmetics.outfit.menu.OutfitEditorMenu;
import dev.panda.hub.managers.cosmetics.trail.menu.TrailMenu;
import dev.panda.hub.utilities.menu.Button;

import java.beans.ConstructorProperties;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class CosmeticButton extends Button {

    private final Cosmetic cosmetic;


    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // Matching ignores case, so a configured name "trails" still opens the trail menu; a name
        // matching none of the five makes the click do nothing.
        if (cosmetic.getName().equalsIgnoreCase(strings[constants[0]])) {
            playSuccess(player);
            new OutfitEditorMenu().openMenu(player);
        } else if (cosmetic.getName().equalsIgnoreCase(strings[constants[1]])) {
            playSuccess(player);
            new TrailMenu().openMenu(player);
        } else if (cosmetic.getName().equalsIgnoreCase(strings[constants[2]])) {
            playSuccess(player);
            new GadgetMenu().openMenu(player);
        } else if (cosmetic.getName().equalsIgnoreCase(strings[constants[3]])) {
            playSuccess(player);
            new MessageColorMenu().openMenu(player);
        } else if (cosmetic.getName().equalsIgnoreCase(strings[constants[4]])) {
            playSuccess(player);
            new ChatColorMenu().openMenu(player);
        }
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        // Every viewer sees the same icon; the player argument is not used.
        return cosmetic.getIcon();
    }
    private static String[] strings;
    private static int[] constants;

    static {
        // initConstants must run first: initStrings sizes and indexes its array through constants,
        // which would otherwise still be null and throw during class loading.
        initConstants();
        initStrings();
    }

    @ConstructorProperties("cosmetic")
    public CosmeticButton(Cosmetic cosmetic) {
        this.cosmetic = cosmetic;
    }
    private static void initConstants() {
        constants = new int[7];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 8;
    }

    private static void initStrings() {
        // Five slots, indices 0 to 4, one per submenu name checked in clicked.
        strings = new String[constants[5]];
        strings[constants[0]] = "OUTFITS";
        strings[constants[1]] = "TRAILS";
        strings[constants[2]] = "GADGETS";
        strings[constants[3]] = "MESSAGE_COLOR";
        strings[constants[4]] = "CHAT_COLOR";
    }

    private static String decryptDes(String string, String s) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8));
            // DES keys are 8 bytes, so only the first constants[6] = 8 bytes of the digest are
            // kept.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, constants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(constants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, from Base64 decoding to decryption, prints the stack trace and yields
            // null, so callers must handle a null result.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    // Decodes Base64, then XORs each char with the repeating key.
    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] array = key.toCharArray();
        int n = constants[0];
        final char[] charArray = encrypted.toCharArray();
        for (int length = charArray.length, i = constants[0]; isLessThan(i, length); ++i) {
            final char value = charArray[i];
            // The key index n wraps with modulo: with a 3-char key, position 4 uses key char 1. An
            // empty key makes the modulo throw ArithmeticException.
            sb.append((char)(value ^ array[n % array.length]));
            "".length();
            ++n;
            "".length();
            if ("   ".length() == " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static String decryptAes(String string, String s) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(digest, "");
            final Cipher instance = Cipher.getInstance("");
            // Same decrypt mode as decryptDes, but the full digest is used as the key.
            instance.init(constants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
