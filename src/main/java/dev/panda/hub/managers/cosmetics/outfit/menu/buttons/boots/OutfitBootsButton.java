/*
 * Wardrobe button for one dyed boot outfit: it builds leather boots from its name and color, and
 * on click equips them if the player has a permission. clicked derives the permission suffix back
 * from the built item's display name, removing the boots suffix and color codes, swapping spaces
 * for a stored text and lowercasing. It tries that per-outfit node before a second stored node.
 * Either grant puts fresh boots on, turns the profile's rainbow outfit off, plays the success
 * sound and closes the inventory, while a refusal plays the fail sound and sends the stored denial
 * text.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons.boots;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import java.beans.ConstructorProperties;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class OutfitBootsButton extends Button {
    /**
     * Shown name of the outfit; both the item name and the permission suffix come from it.
     */
    private final String name;
    /**
     * Leather dye applied to the boots.
     */
    private final Color color;

    private static int[] ints;
    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

    private static void initStrings() {
        // Array length comes from ints[8]; entries 1 to 3 hold " Boots", the empty string and a
        // single space, which clicked uses to reduce the display name.
        strings = new String[ints[8]];
        strings[ints[0]] = " Boots";
        strings[ints[1]] = " Boots";
        strings[ints[2]] = "";
        strings[ints[3]] = " ";
        strings[ints[4]] = "";
        strings[ints[5]] = "pandahub.outfit.";
        strings[ints[6]] = "pandahub.outfit.all";
        strings[ints[7]] = "&cYou don't have permission to use this outfit.";
    }

    @Override
    public ItemStack getButtonItem(final Player player) {
        // Builds a new stack on each call, so every equip gets its own item.
        return new ItemBuilder(Material.LEATHER_BOOTS).name(this.name + strings[ints[0]]).armorColor(this.color).build();
    }

    // Decodes a Base64 string and XORs each character with the repeating key.
    private static String decryptXor(String encryptedString,
                                     String secretKey) {
        // Base64 is decoded as UTF-8 first; the key repeats by modulo, so key "xyz" over four
        // characters applies x, y, z, x.
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = secretKey.toCharArray();
        int keyIndex = ints[0];
        final char[] chars = encryptedString.toCharArray();
        final int length = chars.length;
        int i = ints[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ((9 + 16 - 10 + 129 ^ 116 + 112 - 121 + 41) != (1 ^ 8 ^ (0x33 ^ 0x3e))) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isNotZero(int n) {
        return n != 0;
    }

    /**
     * ConstructorProperties names the two parameters for bean tools that map properties onto
     * constructor arguments.
     */
    @ConstructorProperties({"name", "color"})
    public OutfitBootsButton(final String name,
                             final Color color) {
        this.name = name;
        this.color = color;
    }

    private static String decryptDes(String encryptedString,
                                     String secretKey) {
        try {
            // The digest is cut to ints[8] bytes to form the DES key; ints[2] is 2,
            // Cipher.DECRYPT_MODE, and any exception is printed and yields null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints["  ".length()], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with a key derived from the digest of the given secret.
    private static String decryptCipher(String encryptedString,
                                        String secretKey) {
        // Any exception is printed and yields null instead of propagating.
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints["  ".length()], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void clicked(final Player player,
                        final int slot,
                        final ClickType clickType,
                        final int hotbarButton) {
        // Reads back this button's own item name, drops each " Boots" substring (entry 1 replaced
        // by entry 2, which is empty) and strips color codes, e.g. "Ocean Boots" becomes "Ocean".
        final String strippedName = ChatColor.stripColor(this.getButtonItem(player).getItemMeta().getDisplayName().replace(strings[ints[" ".length()]], strings[ints["  ".length()]]));
        // Spaces are swapped for the text at ints[4] and the result is lowercased, giving the
        // suffix of the per-outfit permission node.
        final String cosmeticName = strippedName.replace(strings[ints["   ".length()]], strings[ints[4]]).toLowerCase();
        // The per-outfit node is the stored prefix at ints[5] followed by that suffix; it is
        // checked before the second stored node.
        if (isNotZero(player.hasPermission(strings[ints[5]] + cosmeticName) ? 1 : 0)) {
            // getButtonItem is called again, so the worn boots are a freshly built stack.
            player.getInventory().setBoots(this.getButtonItem(player));
            // The rainbow outfit flag is cleared whenever these fixed-color boots are equipped.
            Profile.get(player).setRainbowOutfit(false);
            this.playSuccess(player);
            player.closeInventory();
            "".length();
            if ("  ".length() > (23 + 138 - 55 + 52 ^ 68 + 136 - 88 + 38)) {
                return;
            }
        } else if (isNotZero(player.hasPermission(strings[ints[6]]) ? 1 : 0)) {
            player.getInventory().setBoots(this.getButtonItem(player));
            Profile.get(player).setRainbowOutfit(false);
            this.playSuccess(player);
            player.closeInventory();
            "".length();
            if (" ".length() == -" ".length()) {
                return;
            }
        } else {
            // Without either permission nothing is equipped; the player hears the fail sound and
            // gets the stored denial text.
            this.playFail(player);
            ChatUtil.message(player, strings[ints[7]]);
        }
    }

    private static void initInts() {
        // Nine entries; entries 1 to 3 are the lengths of one to three spaces, and entry 2 also
        // serves as the cipher mode in decryptDes and decryptCipher.
        ints = new int[9];
        ints[0] = (0x1a ^ 0x35) & ~(0x19 ^ 0x36);
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = 0xb2 ^ 0xb6;
        ints[5] = 151 + 180 - 270 + 127 ^ 121 + 121 - 180 + 123;
        ints[6] = 0x76 ^ 0x7e ^ (0x46 ^ 0x48);
        ints[7] = 0x39 ^ 0x3e;
        ints[8] = 158 + 69 - 41 + 19 ^ 145 + 3 - -38 + 11;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
