/*
 * Builds the inventory menu for choosing dyed chestplates, laid out like the boots menu:
 * getButtons wraps thirteen colour labels and Bukkit Color values in OutfitChestplateButton
 * instances keyed by slot. Class initialization fills intConstants and then stringPool, and the
 * size, slot numbers and label indices are all read from those two static arrays afterwards. The
 * title is taken from CosmeticService and the placeholder switch from MainService on each call.
 * Three private helpers turn Base64 text and a key into a String, one by XOR and two by a block
 * cipher.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.chestplate.OutfitChestplateButton;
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

public class OutfitChestplateMenu extends Menu {

    /**
     * Labels stored under the same intConstants indices that getButtons uses as slots, so label
     * and slot always match for each colour.
     */
    private static String[] stringPool;
    /**
     * Shared numeric table for size, slots, pool length and cipher parameters; every other member
     * reads it, so it must be populated first.
     */
    private static int[] intConstants;

    static {
        // initStringPool sizes and indexes its array from intConstants, so this call has to come
        // first or class initialization fails with a NullPointerException.
        initIntConstants();
        initStringPool();
    }

    // Decodes the button labels used by getButtons
    private static void initStringPool() {
        // Length comes from intConstants[14]; entries that no line below assigns remain null.
        stringPool = new String[intConstants[14]];

        stringPool[intConstants[1]] = "&cRed";
        stringPool[intConstants[2]] = "&6Orange";
        stringPool[intConstants[3]] = "&eYellow";
        stringPool[intConstants[4]] = "&2Green";
        stringPool[intConstants[5]] = "&aLime";
        stringPool[intConstants[6]] = "&9Blue";
        stringPool[intConstants[7]] = "&3Teal";
        stringPool[intConstants[8]] = "&bAqua";
        stringPool[intConstants[9]] = "&5Purple";
        stringPool[intConstants[10]] = "&dPink";
        stringPool[intConstants[11]] = "&fWhite";
        stringPool[intConstants[12]] = "&7Gray";
        stringPool[intConstants[13]] = "&8Black";
    }

    // Base64 + block cipher decryption with the full digest of the key; null on failure
    private static String decryptCipher(String ciphertext, String key) {
        try {
            // Unlike decryptDesKeyed, the whole digest of the key's UTF-8 bytes is used as key
            // material with no truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The mode passed to init comes from intConstants[3], the same entry the DES helper
            // uses.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every exception, from Base64 decoding through doFinal, is printed and the method
            // then returns null rather than rethrowing.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTitle(Player player) {
        // Translated from the static CosmeticService title on each call, so a changed title
        // appears on the next open.
        return ChatUtil.translate(CosmeticService.OUTFIT_CHESTPLATE_TITLE);
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] charArray = key.toCharArray();
        // Key indexing begins at intConstants[1] and advances one per input char, wrapping by the
        // key length; for a three-char key the fourth input char reuses the key char used by the
        // first. A non-empty input with an empty key hits a modulo by zero and throws
        // ArithmeticException.
        int k = intConstants[1];
        for (char c : input.toCharArray()) {
            output.append((char) (c ^ charArray[k % charArray.length]));
            k++;
        }
        return String.valueOf(output);
    }

    @Override
    public boolean isPlaceholder() {
        // The static MainService flag is consulted on every call rather than cached.
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public int getSize() {
        // The menu size comes from intConstants[0] each time it is requested.
        return intConstants[0];
    }

    @Override
    public Button getPlaceholderButton() {
        // Each call returns a new FillButton instance.
        return new FillButton();
    }

    // Base64 + DES decryption with a key derived from a digest of the given key; null on failure
    private static String decryptDesKeyed(String ciphertext, String key) {
        try {
            // The digest is copied into an intConstants[9]-byte array, cut or zero-padded to that
            // length, which becomes the DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            // Base64 text is decoded from its UTF-8 bytes, decrypted in one doFinal call, and the
            // plaintext bytes are read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the trace is printed and null is returned, so a caller cannot tell a
            // bad key from bad input.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        // A new map per call; intConstants[i] is both the slot key and the stringPool index, so
        // each label and its Color land together on one slot.
        Map<Integer, Button> buttons = Maps.newHashMap();
        buttons.put(intConstants[1], new OutfitChestplateButton(stringPool[intConstants[1]], Color.RED));
        buttons.put(intConstants[2], new OutfitChestplateButton(stringPool[intConstants[2]], Color.ORANGE));
        buttons.put(intConstants[3], new OutfitChestplateButton(stringPool[intConstants[3]], Color.YELLOW));
        buttons.put(intConstants[4], new OutfitChestplateButton(stringPool[intConstants[4]], Color.GREEN));
        buttons.put(intConstants[5], new OutfitChestplateButton(stringPool[intConstants[5]], Color.LIME));
        buttons.put(intConstants[6], new OutfitChestplateButton(stringPool[intConstants[6]], Color.BLUE));
        buttons.put(intConstants[7], new OutfitChestplateButton(stringPool[intConstants[7]], Color.TEAL));
        buttons.put(intConstants[8], new OutfitChestplateButton(stringPool[intConstants[8]], Color.AQUA));
        buttons.put(intConstants[9], new OutfitChestplateButton(stringPool[intConstants[9]], Color.PURPLE));
        // The Pink label is paired with Color.FUCHSIA.
        buttons.put(intConstants[10], new OutfitChestplateButton(stringPool[intConstants[10]], Color.FUCHSIA));
        buttons.put(intConstants[11], new OutfitChestplateButton(stringPool[intConstants[11]], Color.WHITE));
        buttons.put(intConstants[12], new OutfitChestplateButton(stringPool[intConstants[12]], Color.GRAY));
        buttons.put(intConstants[13], new OutfitChestplateButton(stringPool[intConstants[13]], Color.BLACK));
        return buttons;
    }

    private static void initIntConstants() {
        // Fifteen entries: index 0 is the size, 1 to 13 are slots and label indices, and 14 is the
        // pool length, with 3 and 9 also reused by the cipher helpers.
        intConstants = new int[15];
        intConstants[0] = 0x1f ^ 0xd;
        intConstants[1] = (2 ^ 0x71 ^ (0xd ^ 0x2c)) & (0x5a ^ 0x49 ^ (0x2b ^ 0x6a) ^ -1);
        intConstants[2] = 1 << 0;
        intConstants[3] = 1 << 1;
        intConstants[4] = 1 << 0 | 1 << 1;
        intConstants[5] = 40 + 81 - 80 + 136 ^ 133 + 112 - 242 + 178;
        intConstants[6] = 0xb1 ^ 0xb4;
        intConstants[7] = 0x12 ^ 0x14;
        intConstants[8] = 7 ^ 0;
        intConstants[9] = 0xc1 ^ 0x8b ^ (0x4b ^ 9);
        intConstants[10] = 0xce ^ 0xc7;
        intConstants[11] = 0xa2 ^ 0xa8;
        intConstants[12] = 0x13 ^ 0x18;
        intConstants[13] = 0x47 ^ 0 ^ (0x5e ^ 0x15);
        intConstants[14] = 0xbb ^ 0xb6;
    }
}
