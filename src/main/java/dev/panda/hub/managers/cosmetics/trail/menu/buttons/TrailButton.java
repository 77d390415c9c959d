/*
 * A menu button that shows one trail's icon and, when clicked, equips that trail on the player's
 * profile if they hold the per-trail or the all-trails permission. Permission prefixes,
 * placeholders and the word substituted into messages come from a static string table. The static
 * block fills the number table first because the decode helpers index into it. Clicking a trail
 * that is already active plays the fail sound and sends the already-equipped message instead of
 * saving it again. The three static helpers turn Base64 text back into strings, either through a
 * Cipher or through a repeating-key XOR.
 */
package dev.panda.hub.managers.cosmetics.trail.menu.buttons;

import dev.panda.hub.managers.cosmetics.trail.Trail;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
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

public class TrailButton extends Button {
	
	/**
	 * Runs per instance, after the static block has filled both tables, so strings[10] ("Trail")
	 * is available here.
	 */
	private final String cosmetic = strings[numbers[10]];
	
    private final Trail trail;
    
    private static int[] numbers;
    
    private static String[] strings;

    // Numbers must be ready before the strings are decoded
    static {
        initNumbers();
        initStrings();
    }

    @ConstructorProperties("trail")
    public TrailButton(Trail trail) {
        this.trail = trail;
    }
    
    private static void initStrings() {
    	strings = new String[] {"pandahub.trail.", "%COSMETIC%", "Trail", "%COSMETIC%", "pandahub.trail.all", "%COSMETIC%", "Trail", "%COSMETIC%", "%COSMETIC%", "Trail", "Trail"};
    }
    
    private static void initNumbers() {
    	numbers = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
    }
    
    private static String decryptDesWithDigest(String encryptedMessage, String password) {
        try {
            // The password digest is cut to numbers[8] = 8 bytes, the key length DES uses.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and control falls through to return null, so callers get null
            // instead of an exception.
            e.printStackTrace();
        }
        return null;
    }
    
    private static String decodeBase64Xor(String text, String key) {
    	// The decoded bytes are read as UTF-8 before the XOR, so the XOR works on chars, not raw
    	// bytes.
    	text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedText = new StringBuilder();
        final char[] cipher=key.toCharArray();
        int keyChar = numbers[0];
        for (char textChar : text.toCharArray()) {
            // The key index starts at numbers[0] = 0 and wraps with modulo; with a 3-char key,
            // text chars 0, 1, 2 and 3 are XORed with key chars 0, 1, 2 and 0.
            textChar = (char) (((char) textChar) ^ cipher[keyChar % cipher.length]);
            keyChar++; decryptedText.append((char) textChar);
        } return String.valueOf(decryptedText);
    }
    
    private static String decryptDesWithEmptyKey(String text, String password) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public ItemStack getButtonItem(Player player) {
        // The icon is built per viewer from the trail and that viewer's Profile, so it can look
        // different for each player.
        return trail.getIcon(player, Profile.get(player));
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // The node is "pandahub.trail." plus the lower-cased trail name; a name "Flame" needs
        // pandahub.trail.flame.
        if (player.hasPermission(strings[0] + trail.getName().toLowerCase())) {
            final Profile profile = Profile.get(player);

            // Trails are compared by name, not identity; the null check covers a profile with no
            // trail equipped.
            if (profile.getTrail() != null && trail.getName().equals(profile.getTrail().getName())) {
                playFail(player);
                // %COSMETIC% becomes the fixed word Trail here, while the equip message below uses
                // the trail's display name.
                ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED.replace(strings[1] , strings[2]));
                return;
            }

            // Equipping replaces whatever trail the profile held before.
            profile.setTrail(trail);
            playSuccess(player);
            player.closeInventory();
            ChatUtil.message(player , LangService.COSMETIC_EQUIP.replace(strings[3], trail.getDisplayName() ));
        } else if (player.hasPermission(strings[4])) {
            final Profile profile = Profile.get(player);
            if (profile.getTrail() != null && trail.getName().equals(profile.getTrail().getName())) {
                playFail(player);
                ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED.replace(strings[5], strings[6]));
                return;
            }

            profile.setTrail(trail);
            playSuccess(player);
            player.closeInventory();
            ChatUtil.message(player, LangService.COSMETIC_EQUIP.replace(strings[7], trail.getDisplayName()));
        } else {
            // With neither permission, the profile is left unchanged.
            playFail(player);
            ChatUtil.message(player, LangService.COSMETIC_NO_PERMISSION.replace(strings[8], strings[9]));
        }
    }
}
