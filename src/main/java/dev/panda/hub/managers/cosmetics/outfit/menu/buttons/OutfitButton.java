/*
 * Builds a menu button that shows a leather chestplate in this outfit's colour and, when clicked,
 * equips that outfit on the player. The click handler builds a per-outfit permission from the
 * button's own display name and falls back to a global outfit permission. If the player holds
 * neither, it refuses with a message. A display name containing the rainbow marker turns on the
 * profile's rainbow flag and starts a repeating OutfitRainbow task. Any other outfit clears that
 * flag and fills all four armour slots with leather pieces in the button's name and colour. The
 * static helpers turn Base64 text back into strings, either by XOR or by cipher decryption.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.cosmetics.outfit.OutfitRainbow;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.AllArgsConstructor;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Lombok generates a constructor taking name then color; cosmetic is left out because it is final
 * and already initialised.
 */
@AllArgsConstructor
public class OutfitButton extends Button {

    // Encoded string constants, decoded once in this order when the class loads
    private static final String BUTTON_NAME_SUFFIX = " Outfit";
    private static final String DISPLAY_NAME_TARGET = " Outfit";
    private static final String DISPLAY_NAME_REPLACEMENT = "";
    private static final String PERMISSION_NAME_TARGET = " ";
    private static final String PERMISSION_NAME_REPLACEMENT = "";
    private static final String OUTFIT_PERMISSION_PREFIX = "pandahub.outfit.";
    private static final String RAINBOW_MARKER = "&cR&6a&ei&an&bb&9o&dw";
    private static final String RAINBOW_EQUIP_PLACEHOLDER = "%COSMETIC%";
    private static final String ALREADY_EQUIPPED_PLACEHOLDER = "%COSMETIC%";
    private static final String ALREADY_EQUIPPED_VALUE = "Outfit";
    private static final String EQUIP_PLACEHOLDER = "%COSMETIC%";
    private static final String GLOBAL_OUTFIT_PERMISSION = "pandahub.outfit.all";
    private static final String GLOBAL_RAINBOW_MARKER = "&cR&6a&ei&an&bb&9o&dw";
    private static final String GLOBAL_RAINBOW_EQUIP_PLACEHOLDER = "%COSMETIC%";
    private static final String GLOBAL_ALREADY_EQUIPPED_PLACEHOLDER = "%COSMETIC%";
    private static final String GLOBAL_ALREADY_EQUIPPED_VALUE = "Outfit";
    private static final String GLOBAL_EQUIP_PLACEHOLDER = "%COSMETIC%";
    private static final String NO_PERMISSION_PLACEHOLDER = "%COSMETIC%";
    private static final String NO_PERMISSION_VALUE = "Outfit";
    private static final String COSMETIC_NAME = "Outfit";

    private final String cosmetic = COSMETIC_NAME;

    /**
     * Outfit name given to the constructor; it becomes the button title and, after cleanup in
     * clicked, the permission node.
     */
    private final String name;
    private final Color color;


    @Override
    public ItemStack getButtonItem(Player player) {
        return new ItemBuilder(Material.LEATHER_CHESTPLATE)
                .name(name + BUTTON_NAME_SUFFIX)
                .armorColor(color).build();
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarSlot) {
        // The name is read back from a freshly built button item, so the permission and rainbow
        // checks see the same title the player saw, suffix included.
        String rawName = getButtonItem(player).getItemMeta().getDisplayName();

        // For a name with no colour codes, "Dark Blue" gives the title "Dark Blue Outfit", then
        // "Dark Blue" here, then "darkblue" below, so the node checked is
        // pandahub.outfit.darkblue.
        String cleanName = ChatUtil.strip(rawName.replace(DISPLAY_NAME_TARGET, DISPLAY_NAME_REPLACEMENT));
        cleanName = cleanName.replace(PERMISSION_NAME_TARGET, PERMISSION_NAME_REPLACEMENT).toLowerCase();

        // The per-outfit node is checked first; the global node is consulted only when it is
        // missing, and both branches run the same steps.
        if (player.hasPermission(OUTFIT_PERMISSION_PREFIX + cleanName)) {
            Profile profile = Profile.get(player);
            if (rawName.contains(ChatUtil.translate(RAINBOW_MARKER))) {
                // A repeated rainbow click is refused rather than starting another OutfitRainbow
                // task.
                if (profile.isRainbowOutfit()) {
                    playFail(player);
                    ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED.replace(
                            ALREADY_EQUIPPED_PLACEHOLDER, ALREADY_EQUIPPED_VALUE));
                } else {
                    profile.setRainbowOutfit(true);
                    // The task is scheduled with no initial delay and a period of one tick, off
                    // the main server thread.
                    new OutfitRainbow(player, 0, 0, 255, 0, 0, 0, 0, 0, 0)
                            .runTaskTimerAsynchronously(PandaHub.get(), 0L, 1L);
                    playSuccess(player);
                    close(player);
                    ChatUtil.message(player, LangService.COSMETIC_EQUIP.replace(RAINBOW_EQUIP_PLACEHOLDER, rawName));
                }
            } else {
                if (profile.isRainbowOutfit()) {
                    // Clearing the flag means rainbow no longer counts as equipped, so a later
                    // rainbow click starts a new task.
                    profile.setRainbowOutfit(false);
                }
                // The cast holds because getButtonItem always builds a leather chestplate.
                LeatherArmorMeta leatherOutfitMeta = (LeatherArmorMeta) getButtonItem(player).getItemMeta();

                String outfitName = leatherOutfitMeta.getDisplayName();
                Color outfitColor = leatherOutfitMeta.getColor();

                // Emptying every armour slot first means the player ends up wearing only the four
                // leather pieces set below.
                player.getInventory().setArmorContents(null);
                // outfitName is the full button title, so each armour piece carries the suffix,
                // e.g. "Dark Blue Outfit".
                equipOutfit(player, outfitName, outfitColor);

                playSuccess(player);
                close(player);
                ChatUtil.message(player, LangService.COSMETIC_EQUIP.replace(EQUIP_PLACEHOLDER, rawName));
            }
        } else if (player.hasPermission(GLOBAL_OUTFIT_PERMISSION)) {
            Profile profile = Profile.get(player);
            if (rawName.contains(ChatUtil.translate(GLOBAL_RAINBOW_MARKER))) {
                if (profile.isRainbowOutfit()) {
                    playFail(player);
                    ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED.replace(
                            GLOBAL_ALREADY_EQUIPPED_PLACEHOLDER, GLOBAL_ALREADY_EQUIPPED_VALUE));
                } else {
                    profile.setRainbowOutfit(true);
                    new OutfitRainbow(player, 0, 0, 255, 0, 0, 0, 0, 0, 0)
                            .runTaskTimerAsynchronously(PandaHub.get(), 0L, 1L);
                    playSuccess(player);
                    close(player);
                    ChatUtil.message(player, LangService.COSMETIC_EQUIP.replace(GLOBAL_RAINBOW_EQUIP_PLACEHOLDER, rawName));
                }
            } else {
                if (profile.isRainbowOutfit()) {
                    profile.setRainbowOutfit(false);
                }
                LeatherArmorMeta leatherOutfitMeta = (LeatherArmorMeta) getButtonItem(player).getItemMeta();

                String outfitName = leatherOutfitMeta.getDisplayName();
                Color outfitColor = leatherOutfitMeta.getColor();

                player.getInventory().setArmorContents(null);
                equipOutfit(player, outfitName, outfitColor);

                playSuccess(player);
                close(player);
                ChatUtil.message(player, LangService.COSMETIC_EQUIP.replace(GLOBAL_EQUIP_PLACEHOLDER, rawName));
            }
        } else {
            // With neither node held, the message names the cosmetic type rather than this
            // particular outfit.
            playFail(player);
            ChatUtil.message(player, LangService.COSMETIC_NO_PERMISSION.replace(NO_PERMISSION_PLACEHOLDER, NO_PERMISSION_VALUE));
        }

    }

    /**
     * Puts a fresh leather set on the player, then names and dyes each piece, translating colour
     * codes in the name at this point.
     */
    private void equipOutfit(Player player, String name, Color color) {
        PlayerInventory inv = player.getInventory();
        // The order follows Bukkit's armour array, with boots at index 0 up to the helmet at index
        // 3.
        ItemStack[] items = new ItemStack[]{
                new ItemStack(Material.LEATHER_BOOTS, 1),
                new ItemStack(Material.LEATHER_LEGGINGS, 1),
                new ItemStack(Material.LEATHER_CHESTPLATE, 1),
                new ItemStack(Material.LEATHER_HELMET, 1)
        };

        inv.setArmorContents(items);

        // Meta is edited on the pieces read back from the inventory; the cast holds because every
        // slot was just filled with leather armour.
        for (ItemStack is : player.getInventory().getArmorContents()) {
            LeatherArmorMeta im = (LeatherArmorMeta) is.getItemMeta();
            im.setDisplayName(ChatUtil.translate(name));
            im.setColor(color);
            is.setItemMeta(im);
        }
    }

    /**
     * Base64-decodes value as UTF-8 text, then XORs each character with the key character at its
     * position modulo the key length; with a three-character key, the fourth character uses key
     * index 3 % 3 = 0.
     */
    private static String decodeXorBase64(String value, String key) {
        String decoded = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int k = 0;

        for (char c : decoded.toCharArray()) {
            sb.append((char)(c ^ keyChars[k % keyChars.length]));
            k++;
        }

        return sb.toString();
    }

    /**
     * Hashes the key, uses the whole digest as the secret key and decrypts the Base64-decoded
     * value.
     */
    private static String decryptWithKey(String value, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decodedBytes = Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8));

            byte[] decrypted = cipher.doFinal(decodedBytes);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as a bad key or padding, prints the stack trace and returns null,
            // so callers must handle null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String value, String key) {
        try {
            final MessageDigest md = MessageDigest.getInstance("");
            final byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // Only the first 8 digest bytes are kept because DES takes an 8-byte key.
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 8);
            final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            final byte[] decodedValue = Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedValue = cipher.doFinal(decodedValue);

            return new String(decryptedValue, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in decryptWithKey, any failure is printed and turned into a null result.
            e.printStackTrace();
            return null;
        }
    }
}
