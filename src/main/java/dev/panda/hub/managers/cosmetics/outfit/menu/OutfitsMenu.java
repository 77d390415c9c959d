/*
 * Builds a chest menu of colored outfit choices for a player. The menu size and every slot index
 * come from a static int table, which the static initializer fills before the name table, since
 * initOutfitNames sizes and indexes its array through it. getButtons pairs each slot with the
 * display name stored at the same index and a Bukkit Color. Whether placeholder filler is used is
 * decided by a global menu setting.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.OutfitButton;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Color;
import org.bukkit.entity.Player;

public class OutfitsMenu extends Menu {
    /**
     * Index 0 is the menu size, 1 to 14 serve as both slot keys and outfitNames indexes, and 15 is
     * the name array length; the decrypt helpers also reuse index 3 as the cipher mode and index 9
     * as a key length.
     */
    private static int[] intConstants;
    /**
     * Display names carrying & color codes, stored at the same indexes that getButtons uses as
     * slots.
     */
    private static String[] outfitNames;

    @Override
    public boolean isPlaceholder() {
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public String getTitle(Player player) {
        // The title is read from the cosmetic settings and run through ChatUtil.translate each
        // time it is requested.
        return ChatUtil.translate(CosmeticService.OUTFITS_TITLE);
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    @Override
    public int getSize() {
        // This depends on the static initializer having filled the table, which happens when the
        // class loads.
        return intConstants[0];
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        // A fresh map is built on every call, so button instances are not shared between openings.
        Map<Integer, Button> buttons = Maps.newHashMap();
        // Each entry uses one table value as both the slot key and the name index; if two table
        // values were equal, the later put would replace the earlier button in that slot.
        buttons.put(intConstants[1], new OutfitButton(outfitNames[intConstants[1]], Color.RED));
        buttons.put(intConstants[2], new OutfitButton(outfitNames[intConstants[2]], Color.ORANGE));
        buttons.put(intConstants[3], new OutfitButton(outfitNames[intConstants[3]], Color.YELLOW));
        buttons.put(intConstants[4], new OutfitButton(outfitNames[intConstants[4]], Color.GREEN));
        buttons.put(intConstants[5], new OutfitButton(outfitNames[intConstants[5]], Color.LIME));
        buttons.put(intConstants[6], new OutfitButton(outfitNames[intConstants[6]], Color.BLUE));
        buttons.put(intConstants[7], new OutfitButton(outfitNames[intConstants[7]], Color.TEAL));
        buttons.put(intConstants[8], new OutfitButton(outfitNames[intConstants[8]], Color.AQUA));
        buttons.put(intConstants[9], new OutfitButton(outfitNames[intConstants[9]], Color.PURPLE));
        buttons.put(intConstants[10], new OutfitButton(outfitNames[intConstants[10]], Color.FUCHSIA));
        buttons.put(intConstants[11], new OutfitButton(outfitNames[intConstants[11]], Color.WHITE));
        buttons.put(intConstants[12], new OutfitButton(outfitNames[intConstants[12]], Color.GRAY));
        buttons.put(intConstants[13], new OutfitButton(outfitNames[intConstants[13]], Color.BLACK));
        buttons.put(intConstants[14], new OutfitButton(outfitNames[intConstants[14]], Color.OLIVE));
        return buttons;
    }

    /**
     * Used as the loop condition in decodeXor.
     */
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    static {
        // The order matters: initOutfitNames reads intConstants for its array length and indexes,
        // so running it first would throw a NullPointerException.
        OutfitsMenu.initIntConstants();
        OutfitsMenu.initOutfitNames();
    }

    public OutfitsMenu() {
    }

    private static String decryptDes(String data, String key) {
        try {
            // The key is the digest of the key's UTF-8 bytes, cut or zero-padded by Arrays.copyOf
            // to intConstants[9] bytes.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The table value is passed as the Cipher operation mode.
            cipher.init(intConstants[3], desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64, a wrong key or bad padding, is printed, and the
            // method returns null, so callers must handle null.
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the data, then XORs each character with the repeating key
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index and the data index both start from the same table value.
        int keyCount = intConstants[1];
        char[] dataChars = data.toCharArray();
        int n = intConstants[1];
        int n2 = dataChars.length;
        while (OutfitsMenu.isLessThan(n, n2)) {
            char c;
            c = dataChars[n];
            // The modulo wraps the key index so a short key repeats over the data; an empty key
            // with non-empty data would divide by zero and throw ArithmeticException.
            result.append((char)(c ^ keyChars[keyCount++ % keyChars.length]));
            ++n;
        }
        return String.valueOf(result);
    }

    private static String decryptWithDefaultCipher(String data, String key) {
        try {
            // Unlike decryptDes, the whole digest is used as key material without truncation.
            SecretKeySpec aesKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Same mode value as decryptDes, and the same null-on-failure handling below.
            cipher.init(intConstants[3], aesKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initOutfitNames() {
        // Any name index at or above intConstants[15] would throw ArrayIndexOutOfBoundsException
        // here.
        outfitNames = new String[intConstants[15]];
        outfitNames[intConstants[1]] = "&cRed";
        outfitNames[intConstants[2]] = "&6Orange";
        outfitNames[intConstants[3]] = "&eYellow";
        outfitNames[intConstants[4]] = "&2Green";
        outfitNames[intConstants[5]] = "&aLime";
        outfitNames[intConstants[6]] = "&9Blue";
        outfitNames[intConstants[7]] = "&3Teal";
        outfitNames[intConstants[8]] = "&bAqua";
        outfitNames[intConstants[9]] = "&5Purple";
        outfitNames[intConstants[10]] = "&dPink";
        outfitNames[intConstants[11]] = "&fWhite";
        outfitNames[intConstants[12]] = "&7Gray";
        outfitNames[intConstants[13]] = "&8Black";
        outfitNames[intConstants[14]] = "&cR&6a&ei&an&bb&9o&dw";
    }

    private static void initIntConstants() {
        // All sixteen entries are computed once at class load from arithmetic and string lengths,
        // and are never changed afterwards.
        intConstants = new int[16];
        OutfitsMenu.intConstants[0] = 0xA6 ^ 0xB4;
        OutfitsMenu.intConstants[1] = (0x5C ^ 0x66 ^ (0x69 ^ 0x11)) & (147 + 85 - 145 + 164 ^ 79 + 72 - -34 + 0 ^ -" ".length());
        OutfitsMenu.intConstants[2] = " ".length();
        OutfitsMenu.intConstants[3] = "  ".length();
        OutfitsMenu.intConstants[4] = "   ".length();
        OutfitsMenu.intConstants[5] = 0xF1 ^ 0x8D ^ (0xBF ^ 0xC7);
        OutfitsMenu.intConstants[6] = 0x8F ^ 0x8A;
        OutfitsMenu.intConstants[7] = 0x3B ^ 0x3D;
        OutfitsMenu.intConstants[8] = 0xB3 ^ 0xB4;
        OutfitsMenu.intConstants[9] = 0x7F ^ 0x20 ^ (0xC4 ^ 0x93);
        OutfitsMenu.intConstants[10] = 2 ^ 0xB;
        OutfitsMenu.intConstants[11] = 0x74 ^ 0x7E;
        OutfitsMenu.intConstants[12] = 0x74 ^ 0x7F;
        OutfitsMenu.intConstants[13] = 0xDD ^ 0xAC ^ (0xF5 ^ 0x88);
        OutfitsMenu.intConstants[14] = 0x1C ^ 0x11;
        OutfitsMenu.intConstants[15] = 0x7D ^ 0x2A ^ (0xC7 ^ 0x9E);
    }
}
