/*
 * Offers a leggings colour picker: getButtons maps each slot key from the constants table to an
 * OutfitLeggingsButton that pairs a coloured label with a Bukkit Color. The menu's title, size and
 * placeholder filling come from service settings and the constants table. The static block fills
 * the constants table first and then the label array, which is sized and indexed by those same
 * constants, so each slot number also picks its label. Private helpers turn Base64 text back into
 * strings, either by repeating-key XOR or by a cipher keyed from a digest of the key string.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.leggings.OutfitLeggingsButton;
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

public class OutfitLeggingsMenu extends Menu {

    /**
     * Holds one label per slot, stored at the index equal to that button's slot key.
     */
    private static String[] buttonLabels;
    /**
     * Shared integer table: entry 0 is the inventory size, entries 1 to 13 are slot keys, and
     * entry 14 is the label array length; the helpers also reuse some entries as a start index,
     * cipher mode and key length.
     */
    private static int[] constants;

    static {
        // Must run before initButtonLabels, which reads constants for both the array length and
        // every index.
        initConstants();
        initButtonLabels();
    }

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(CosmeticService.OUTFIT_LEGGINGS_TITLE);
    }

    @Override
    public int getSize() {
        // The size comes straight from the table, so changing entry 0 resizes the menu.
        return constants[0];
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        // A new map is built on each call; if two slot keys were equal, the later put would
        // replace the earlier button.
        Map<Integer, Button> buttonMap = Maps.newHashMap();
        // The same constant picks the slot and the label, so moving a button to another slot also
        // moves its label with it.
        buttonMap.put(constants[1], new OutfitLeggingsButton(buttonLabels[constants[1]], Color.RED)); "".length();
        buttonMap.put(constants[2], new OutfitLeggingsButton(buttonLabels[constants[2]], Color.ORANGE)); "".length();
        buttonMap.put(constants[3], new OutfitLeggingsButton(buttonLabels[constants[3]], Color.YELLOW)); "".length();
        buttonMap.put(constants[4], new OutfitLeggingsButton(buttonLabels[constants[4]], Color.GREEN)); "".length();
        buttonMap.put(constants[5], new OutfitLeggingsButton(buttonLabels[constants[5]], Color.LIME)); "".length();
        buttonMap.put(constants[6], new OutfitLeggingsButton(buttonLabels[constants[6]], Color.BLUE)); "".length();
        buttonMap.put(constants[7], new OutfitLeggingsButton(buttonLabels[constants[7]], Color.TEAL)); "".length();
        buttonMap.put(constants[8], new OutfitLeggingsButton(buttonLabels[constants[8]], Color.AQUA)); "".length();
        buttonMap.put(constants[9], new OutfitLeggingsButton(buttonLabels[constants[9]], Color.PURPLE)); "".length();
        buttonMap.put(constants[10], new OutfitLeggingsButton(buttonLabels[constants[10]], Color.FUCHSIA)); "".length();
        buttonMap.put(constants[11], new OutfitLeggingsButton(buttonLabels[constants[11]], Color.WHITE)); "".length();
        buttonMap.put(constants[12], new OutfitLeggingsButton(buttonLabels[constants[12]], Color.GRAY)); "".length();
        buttonMap.put(constants[13], new OutfitLeggingsButton(buttonLabels[constants[13]], Color.BLACK)); "".length();
        return buttonMap;
    }

    @Override
    public boolean isPlaceholder() {
        // The fill button is used only while this service flag is on.
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public Button getPlaceholderButton() {
        // Each call returns a fresh FillButton instance.
        return (new FillButton());
    }

    private static void initConstants() {
        constants = new int[15];
        constants[0] = 0x37 ^ 0x25;
        constants[1] = (161 + 45 - 142 + 119 ^ 81 + 102 - 69 + 64) & (0xD3 ^ 0x95 ^ (0x2A ^ 0x69) ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x90 ^ 0x94;
        constants[6] = 0x26 ^ 0x5B ^ (0x19 ^ 0x61);
        constants[7] = 0x10 ^ 0x16;
        constants[8] = 0xC7 ^ 0xC0;
        constants[9] = 0x5F ^ 0x14 ^ (0x66 ^ 0x25);
        constants[10] = 0x77 ^ 0x48 ^ (0x36 ^ 0);
        constants[11] = 0x36 ^ 0x3C;
        constants[12] = 0xB7 ^ 0xBC;
        constants[13] = 0x5A ^ 2 ^ (0xF2 ^ 0xA6);
        constants[14] = 0xD8 ^ 0xC3 ^ (0x77 ^ 0x61);
    }

    private static void initButtonLabels() {
        // The length must exceed every slot key used as an index below, or static initialisation
        // throws and the class fails to load.
        buttonLabels = new String[constants[14]];
        buttonLabels[constants[1]] = "&cRed";
        buttonLabels[constants[2]] = "&6Orange";
        buttonLabels[constants[3]] = "&eYellow";
        buttonLabels[constants[4]] = "&2Green";
        buttonLabels[constants[5]] = "&aLime";
        buttonLabels[constants[6]] = "&9Blue";
        buttonLabels[constants[7]] = "&3Teal";
        buttonLabels[constants[8]] = "&bAqua";
        buttonLabels[constants[9]] = "&5Purple";
        buttonLabels[constants[10]] = "&dPink";
        buttonLabels[constants[11]] = "&fWhite";
        buttonLabels[constants[12]] = "&7Gray";
        buttonLabels[constants[13]] = "&8Black";
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        // Malformed Base64 throws IllegalArgumentException here, which this method does not catch.
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] charArray = decoded.toCharArray();
        int length = charArray.length;
        int index = constants[1];
        while (isLessThan(index, length)) {
            char c = charArray[index];
            // The key repeats by taking the index modulo its length: with a three-character key,
            // keyIndex 4 uses keyChars[1]. An empty key throws ArithmeticException as soon as one
            // character is processed.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if ("   ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(int left, int right) {
        // Serves as the loop guard for decodeXor.
        return left < right;
    }

    private static String decryptAes(String encoded, String key) {
        try {
            // The key string is hashed as UTF-8 bytes, and the digest bytes become the secret key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The cipher mode comes from the shared table, and the DES helper uses the same entry.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and turned into null, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf cuts the digest down, or pads it with zeros, to exactly constants[9]
            // bytes before it is used as the key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
