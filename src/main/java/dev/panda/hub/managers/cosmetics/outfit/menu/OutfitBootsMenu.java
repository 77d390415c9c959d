/*
 * Builds the inventory menu for choosing dyed boots: getButtons pairs thirteen colour labels with
 * Bukkit Color values in OutfitBootsButton instances keyed by slot. The static initializer fills
 * intConstants first and stringPool second, and every later slot number, array size and label
 * lookup reads those two arrays, so they are shared state for the whole class. The title comes
 * from CosmeticService and the fill switch from MainService, both read on each call. The two
 * private helpers each take Base64 text and a key and return a String.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.boots.OutfitBootsButton;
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

public class OutfitBootsMenu extends Menu {

    /**
     * Labels indexed by the same intConstants entries that getButtons uses as slot keys, so the
     * label at entry i always lands on the button in slot i; filled once during class
     * initialization.
     */
    private static String[] stringPool;
    /**
     * Holds the menu size, slot numbers, pool length and cipher parameters read everywhere else in
     * the class, so it has to be filled before anything reads it.
     */
    private static int[] intConstants;

    static {
        // Order matters: initStringPool reads intConstants for its length and indices, so swapping
        // these calls would throw a NullPointerException during class initialization and leave the
        // class unusable.
        initIntConstants();
        initStringPool();
    }

    // Decodes the button labels used by getButtons
    private static void initStringPool() {
        // The pool length comes from intConstants[14]; any entry not assigned below stays null.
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

    // Base64 + DES decryption with a key derived from a digest of the given key; null on failure
    private static String decryptDes(String ciphertext, String key) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest of the key's UTF-8 bytes to
            // intConstants[9] bytes before it becomes the DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode is taken from intConstants[3] rather than from a named Cipher
            // constant.
            cipher.init(intConstants[3], secretKey);
            // The ciphertext's UTF-8 bytes are Base64-decoded, run through doFinal, and the
            // resulting bytes are read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure here, such as bad Base64, a bad key or bad padding, is printed and
            // execution falls through to return null, so callers must expect null.
            e.printStackTrace();
        }
        return null;
    }

    private static void initIntConstants() {
        intConstants = new int[15];
        intConstants[0] = 77 + 96 - 131 + 172 ^ 6 + 30 - -126 + 34;
        intConstants[1] = (0x26 ^ 0x78) & ~(0x71 ^ 0x2f);
        intConstants[2] = 1 << 0;
        intConstants[3] = 1 << 1;
        intConstants[4] = 1 << 0 | 1 << 1;
        intConstants[5] = 0xa6 ^ 0xa2 ^ (0x94 ^ 0xa4) & ~(0xa6 ^ 0x96);
        intConstants[6] = (77 ^ 72) & (16 ^ 29);
        intConstants[7] = 0xbb ^ 0xbd;
        intConstants[8] = 94 + 110 - 107 + 46 ^ 49 + 19 - 62 + 130;
        intConstants[9] = 1 << 3;
        intConstants[10] = 0x3f ^ 0x67 ^ (0x79 ^ 0x28);
        intConstants[11] = 0x96 ^ 0x9c;
        intConstants[12] = 0x38 ^ 0x33;
        intConstants[13] = 0x4e ^ 0 ^ (0xf9 ^ 0xbb);
        intConstants[14] = 70 + 83 - 29 + 18 ^ 110 + 70 - 84 + 35;
    }

    @Override
    public int getSize() {
        // The size handed to the Menu base is read from intConstants[0] on every call.
        return intConstants[0];
    }

    @Override
    public Button getPlaceholderButton() {
        // A new FillButton is created each time the placeholder is asked for.
        return new FillButton();
    }

    @Override
    public boolean isPlaceholder() {
        // Read from the static flag on every call, so a change to
        // MainService.MENU_FILL_BUTTON_ENABLE shows the next time the menu asks.
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        // A fresh map is built per call; each put uses intConstants[i] both as the slot key and as
        // the stringPool index, keeping each label on its own slot.
        Map<Integer, Button> buttons = Maps.newHashMap();
        buttons.put(intConstants[1], new OutfitBootsButton(stringPool[intConstants[1]], Color.RED));
        buttons.put(intConstants[2], new OutfitBootsButton(stringPool[intConstants[2]], Color.ORANGE));
        buttons.put(intConstants[3], new OutfitBootsButton(stringPool[intConstants[3]], Color.YELLOW));
        buttons.put(intConstants[4], new OutfitBootsButton(stringPool[intConstants[4]], Color.GREEN));
        buttons.put(intConstants[5], new OutfitBootsButton(stringPool[intConstants[5]], Color.LIME));
        buttons.put(intConstants[6], new OutfitBootsButton(stringPool[intConstants[6]], Color.BLUE));
        buttons.put(intConstants[7], new OutfitBootsButton(stringPool[intConstants[7]], Color.TEAL));
        buttons.put(intConstants[8], new OutfitBootsButton(stringPool[intConstants[8]], Color.AQUA));
        buttons.put(intConstants[9], new OutfitBootsButton(stringPool[intConstants[9]], Color.PURPLE));
        // The Pink label is paired with Color.FUCHSIA.
        buttons.put(intConstants[10], new OutfitBootsButton(stringPool[intConstants[10]], Color.FUCHSIA));
        buttons.put(intConstants[11], new OutfitBootsButton(stringPool[intConstants[11]], Color.WHITE));
        buttons.put(intConstants[12], new OutfitBootsButton(stringPool[intConstants[12]], Color.GRAY));
        buttons.put(intConstants[13], new OutfitBootsButton(stringPool[intConstants[13]], Color.BLACK));
        return buttons;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String input, String key) {
        // The decoded bytes are turned into text as UTF-8 first, so the XOR below works on chars,
        // not raw bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] charArray = key.toCharArray();
        // The key position starts at intConstants[1]; with a two-char key, successive input chars
        // alternate between the two key chars, starting from the one at index intConstants[1] % 2.
        // An empty key with non-empty input makes the modulo divide by zero and throw
        // ArithmeticException, while empty input returns an empty string.
        int k = intConstants[1];
        for (char c : input.toCharArray()) {
            output.append((char) (c ^ charArray[k % charArray.length]));
            k++;
        }
        return String.valueOf(output);
    }

    @Override
    public String getTitle(Player player) {
        // The static title from CosmeticService is translated on each call, so edits to that field
        // show up on the next open.
        return ChatUtil.translate(CosmeticService.OUTFIT_BOOTS_TITLE);
    }
}
