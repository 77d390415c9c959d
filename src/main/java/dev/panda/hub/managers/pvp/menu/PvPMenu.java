/*
 * Builds the one-row PvP Mode menu, with the spawn button in slot 3 and the loot button in slot 5.
 * Integer and string constants sit in static arrays that the static block fills. Ints come first,
 * because the string table's size and index are read from them. Empty slots get a fill button only
 * when MainService enables menu filling.
 */
package dev.panda.hub.managers.pvp.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.pvp.menu.buttons.PvPLootButton;
import dev.panda.hub.managers.pvp.menu.buttons.PvPSpawnButton;
import dev.panda.hub.services.MainService;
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

import org.bukkit.entity.Player;

public class PvPMenu extends Menu {
    /**
     * Slot, size and array-length values are read from here by every method, so it must be filled
     * before stringConstants.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();
        // Slot 3 holds the spawn button. intConstants[3] works out to 0x7D ^ 0x78 = 5, which puts
        // the loot button two slots to its right.
        buttons.put(PvPMenu.intConstants[2], new PvPSpawnButton());
        "".length();
        buttons.put(PvPMenu.intConstants[3], new PvPLootButton());
        "".length();
        return buttons;
    }

    @Override
    public boolean isPlaceholder() {
        // Answers from a static service flag at each call, so changing the setting takes effect
        // the next time a menu is built.
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    // Decrypts a Base64 DES payload with a key derived from the digest of pass; null on failure
    private static String decrypt(final String data, final String pass) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), PvPMenu.intConstants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PvPMenu.intConstants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    @Override
    public int getSize() {
        // Returns 9, one inventory row: 207 ^ 198, from the sums 65+112-166+196 and 177+52-97+66.
        return PvPMenu.intConstants[1];
    }

    @Override
    public String getTitle(Player player) {
        // intConstants[0] is 0, so this reads the single entry of a one-element table.
        return PvPMenu.stringConstants[PvPMenu.intConstants[0]];
    }

    static {
        // Order matters: initStringConstants sizes its array with intConstants[4], which is 1, so
        // swapping these calls would read a null array.
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        (PvPMenu.stringConstants = new String[PvPMenu.intConstants[4]])[PvPMenu.intConstants[0]] = "PvP Mode";
    }

    private static void initIntConstants() {
        (PvPMenu.intConstants = new int[7])[0] = ((0xDB ^ 0xC1) & ~(0x70 ^ 0x6A));
        // The additions run before ^ because of Java precedence, so this is 207 ^ 198, which is 9.
        PvPMenu.intConstants[1] = 65 + 112 - 166 + 196 ^ 177 + 52 - 97 + 66;
        PvPMenu.intConstants[2] = "   ".length();
        PvPMenu.intConstants[3] = (0x42 ^ 0x3F ^ (0x32 ^ 0x4A));
        PvPMenu.intConstants[4] = " ".length();
        PvPMenu.intConstants[5] = (0xA7 ^ 0xC3 ^ (0x2A ^ 0x46));
        PvPMenu.intConstants[6] = "  ".length();
    }
}
