/*
 * Shows one named, coloured leather chestplate and equips it on click if the player has
 * permission. The permission node is built from the button's own display name: the part suffix and
 * spaces are removed, colours are stripped, and the result is lower-cased. A player passes with
 * either the per-outfit node or the catch-all node. Passing equips a fresh copy, clears the
 * rainbow-outfit flag, plays the success sound and closes the inventory; failing plays the fail
 * sound and sends a message.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons.chestplate;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * The generated constructor takes name, then color, in field order.
 */
@RequiredArgsConstructor
public class OutfitChestplateButton extends Button {

    // Texts and permission nodes, decoded once when the class loads
    private static String[] strings;

    /**
     * Outfit name; it forms the start of the display name and, lower-cased without spaces, the
     * permission suffix.
     */
    private final String name;
    private final Color color;

    static {
        loadStrings();
    }

    /**
     * Slots 2 and 4 are empty, so replacing text with them deletes that text.
     */
    private static void loadStrings() {
        strings = new String[8];
        strings[0] = " Chestplate";
        strings[1] = " Chestplate";
        strings[2] = "";
        strings[3] = " ";
        strings[4] = "";
        strings[5] = "pandahub.outfit.";
        strings[6] = "pandahub.outfit.all";
        strings[7] = "&cYou don't have permission to use this outfit.";
    }

    /**
     * Hashes the key, keeps 8 bytes as a DES key and decrypts the Base64 input, returning null
     * after printing the trace on any failure.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * XORs each Base64-decoded character with the key character at its index modulo the key
     * length.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        // A new item is built on every call, so clicked gets independent copies for reading the
        // name and for equipping.
        return new ItemBuilder(Material.LEATHER_CHESTPLATE)
                .name(this.name + strings[0])
                .armorColor(this.color)
                .build();
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // Name "Red Dragon" gives "Red Dragon Chestplate", then "Red Dragon" after the suffix is
        // removed, then "RedDragon" after spaces go, then "reddragon". The suffix is removed
        // before colours are stripped.
        String cosmeticName = ChatColor.stripColor(this.getButtonItem(player).getItemMeta().getDisplayName()
                .replace(strings[1], strings[2])).replace(strings[3], strings[4]).toLowerCase();

        // The per-outfit node, such as pandahub.outfit.reddragon, is checked first.
        if (player.hasPermission(strings[5] + cosmeticName)) {
            player.getInventory().setChestplate(this.getButtonItem(player));
            Profile.get(player).setRainbowOutfit(false);
            playSuccess(player);
            player.closeInventory();
        } else if (player.hasPermission(strings[6])) {
            player.getInventory().setChestplate(this.getButtonItem(player));
            Profile.get(player).setRainbowOutfit(false);
            playSuccess(player);
            player.closeInventory();
        } else {
            // Reached only when neither node is held; nothing is equipped and the inventory stays
            // open.
            this.playFail(player);
            ChatUtil.message(player, strings[7]);
        }
    }

}
