/*
 * Provides the menu button that sets the PvP spawn to the clicking player's current location. A
 * click plays the success sound, passes the player's Location to the PvP manager, then sends a
 * confirmation. That message fills world, X, Y and Z placeholders with the world name and rounded
 * coordinates. Static setup fills the eight-entry int table first, because the six-entry string
 * table takes its size and every index from it.
 */
package dev.panda.hub.managers.pvp.menu.buttons;

import dev.panda.hub.module.ModuleService;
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

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class PvPSpawnButton extends Button {

    private static String[] stringConstants;
    /**
     * Holds indices 0 to 5, the string table size 6, and the key length 8.
     */
    private static int[] intConstants;
    
    static {
        // Swapping these would make initStringConstants read intConstants before it exists.
        initIntConstants();
        initStringConstants();
    }
    
    private static boolean lessThan(int left, int right) {
        return left < right;
    }
    
    @Override
    public ItemStack getButtonItem(Player player) {
        // A grass block icon, with the name at index 0 and the lore at index 1.
        return new ItemBuilder(Material.GRASS).name(PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[0]]).lore(PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[1]]).build();
    }
    
    private static void initStringConstants() {
        // Six slots: the name, the lore, and four placeholder tokens that are replaced in the chat
        // message.
        PvPSpawnButton.stringConstants = new String[PvPSpawnButton.intConstants[6]];
        PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[0]] = "&aSet PvP Spawn";
        PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[1]] = "&7Click to set the PvP spawn at your location.";
        // The tokens must match the text in LangService.PVP_LOCATION_SET exactly, or replace
        // leaves them in the message.
        PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[2]] = "%WORLD%";
        PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[3]] = "%X%";
        PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[4]] = "%Y%";
        PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[5]] = "%Z%";
    }
    
    private static void initIntConstants() {
        PvPSpawnButton.intConstants = new int[8];
        // 0x11 & ~0x11, which is 0.
        PvPSpawnButton.intConstants[0] = ((0x5A ^ 0x4B) & ~(0x99 ^ 0x88));
        PvPSpawnButton.intConstants[1] = " ".length();
        PvPSpawnButton.intConstants[2] = "  ".length();
        PvPSpawnButton.intConstants[3] = "   ".length();
        PvPSpawnButton.intConstants[4] = (0xBD ^ 0xB9);
        // Works out to 0x30 ^ 0x35, which is 5.
        PvPSpawnButton.intConstants[5] = (0x8 ^ 0x38 ^ (0xB8 ^ 0x8D));
        // Works out to 0x6A ^ 0x6C, which is 6, the length of the string table.
        PvPSpawnButton.intConstants[6] = (0x9 ^ 0x63 ^ (0x4 ^ 0x68));
        // Works out to 1 ^ 9, which is 8, the number of digest bytes kept as a DES key.
        PvPSpawnButton.intConstants[7] = (" ".length() ^ (0x19 ^ 0x10));
    }
    
    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        this.playSuccess(player);
        // The full Location is passed, so the spawn keeps the world along with the position.
        ModuleService.getManagerModule().getPvpManager().setLocation(player.getLocation());
        // Math.round rounds half up, so X -3.5 shows as -3 and X 12.6 as 13. Each replace works on
        // the previous result, so all four tokens are filled in one chain.
        ChatUtil.message(player, LangService.PVP_LOCATION_SET.replace(PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[2]], player.getWorld().getName()).replace(PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[3]], String.valueOf(Math.round(player.getLocation().getX()))).replace(PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[4]], String.valueOf(Math.round(player.getLocation().getY()))).replace(PvPSpawnButton.stringConstants[PvPSpawnButton.intConstants[5]], String.valueOf(Math.round(player.getLocation().getZ()))));
    }
    
    // Base64-decodes the input, then XORs each char with the repeating key pass
    private static String decodeXor(final String encoded, final String pass) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] chars = pass.toCharArray();
        // Starts at 0, so the first character uses the first key character. Each later character
        // moves one place through the key.
        int j = PvPSpawnButton.intConstants[0];
        final char[] decodedChars = decoded.toCharArray();
        for (final char ch : decodedChars) {
            // The key repeats. With a 3-character pass, the fifth character (j = 4) is XORed with
            // the key's character at index 1. An empty pass makes this modulo throw
            // ArithmeticException.
            final char c = (char)(ch ^ chars[j % chars.length]);
            result.append(c);
            "".length();
            ++j;
            "".length();
            // The right side is 0x29 & ~0x29, which is 0, and 3 < 0 is false, so the loop always
            // processes every character.
            if ("   ".length() < ((0xA ^ 0x23) & ~(0x3C ^ 0x15))) {
                return null;
            }
        }
        return String.valueOf(result);
    }
    
    // Decrypts a Base64 payload using the full digest of pass as key; null on failure
    private static String decryptDefault(final String data, final String pass) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PvPSpawnButton.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // Decrypts a Base64 DES payload with a key derived from the digest of pass; null on failure
    private static String decryptDes(final String data, final String pass) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), PvPSpawnButton.intConstants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PvPSpawnButton.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
