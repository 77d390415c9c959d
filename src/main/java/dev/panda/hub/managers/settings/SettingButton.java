/*
 * A menu button that shows a setting's icon and, when clicked, plays the success sound and then
 * flips the player's matching profile toggle through ProfileHandler. The setting's name picks the
 * toggle. The three recognised names sit in STRINGS, filled once in the static block.
 */
package dev.panda.hub.managers.settings;

import dev.panda.hub.handlers.ProfileHandler;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

@RequiredArgsConstructor
public class SettingButton extends Button {
    // Setting names, stored encoded and decoded once on class load
    private static final String[] STRINGS = new String[3];

    static {
        // Index order matters: clicked compares against slots 0, 1 and 2 by position.
        STRINGS[0] = "SCOREBOARD";
        STRINGS[1] = "PRIVATE_MESSAGE";
        STRINGS[2] = "SOUND";
    }

    /**
     * Supplied through the Lombok-generated constructor and shared with the manager's map, not
     * copied.
     */
    private final Setting setting;

    @Override
    public ItemStack getButtonItem(Player player) {
        return setting.getIcon();
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarSlot) {
        // The sound plays before the name check, so a click on a setting with an unrecognised name
        // still plays it but changes nothing.
        playSuccess(player);

        // Names are compared ignoring case, so a config key "scoreboard" toggles the scoreboard
        // just like "SCOREBOARD"; the first match wins and only one toggle runs per click.
        if (setting.getName().equalsIgnoreCase(STRINGS[0])) ProfileHandler.toggleScoreboard(player, Profile.get(player));
        else if (setting.getName().equalsIgnoreCase(STRINGS[1])) ProfileHandler.togglePrivateMessage(player, Profile.get(player));
        else if (setting.getName().equalsIgnoreCase(STRINGS[2])) ProfileHandler.toggleSound(player, Profile.get(player));
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decryptXor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return builder.toString();
    }

    // Base64-decodes the text and decrypts it with DES, the key being the first 8 bytes of the key's digest
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
