/*
 * Acts as the menu entry that unequips the player's current gadget. Its icon is one fixed item
 * taken from the cosmetic service, the same for every viewer. A click either reports that nothing
 * is equipped or has the gadget manager remove the profile's gadget, then clears it from the
 * profile, closes the menu and confirms. Message placeholders are read from a static string table
 * filled at class load.
 */
package dev.panda.hub.managers.cosmetics.gadget.menu.buttons;

import dev.panda.hub.module.ModuleService;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class GadgetRemoveButton extends Button {

    /**
     * Slot numbers into the string table; both tables are static and built once when the class
     * loads.
     */
    private static int[] indices;
    private static String[] strings;

    static {
        // Must run in this order, because initStrings reads indices to size and fill its array.
        initIndices();
        initStrings();
    }

    private static void initIndices() {
        // Seven slots; slots 1, 2 and 3 come from the lengths of one, two and three spaces.
        indices = new int[7];
        indices[0] = (0x3b ^ 0x37) & ~(0x68 ^ 0x64);
        indices[1] = " ".length();
        indices[2] = "  ".length();
        indices[3] = "   ".length();
        indices[4] = 0x87 ^ 0x83;
        indices[5] = 0x96 ^ 0x93;
        indices[6] = 0x59 ^ 0x13 ^ (0xf5 ^ 0xb7);
    }

    private final String cosmetic = GadgetRemoveButton.strings[GadgetRemoveButton.indices[0]];

    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GadgetRemoveButton.indices[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GadgetRemoveButton.indices[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ItemStack getButtonItem(final Player player) {
        // Returns the same stored item on every call, so changes to the remove icon belong in the
        // cosmetic service, not here.
        return CosmeticService.GADGET_REMOVE_BUTTON;
    }

    private static String decryptAes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(GadgetRemoveButton.indices[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes the string table; relies on the index table being filled first.
    private static void initStrings() {
        // The array length comes from another index slot, so every slot written here must stay
        // below it or class initialization fails.
        strings = new String[GadgetRemoveButton.indices[5]];
        GadgetRemoveButton.strings[GadgetRemoveButton.indices[0]] = "Gadget";
        GadgetRemoveButton.strings[GadgetRemoveButton.indices[1]] = "%COSMETIC%";
        GadgetRemoveButton.strings[GadgetRemoveButton.indices[2]] = "Gadget";
        GadgetRemoveButton.strings[GadgetRemoveButton.indices[3]] = "%COSMETIC%";
        GadgetRemoveButton.strings[GadgetRemoveButton.indices[4]] = "Gadget";
    }

    private static String decodeXor(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = GadgetRemoveButton.indices[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        for (int i = GadgetRemoveButton.indices[0]; i < length; ++i) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    @Override
    public void clicked(final Player player, final int slot, final ClickType clickType, final int hotbarButton) {
        final Profile profile = Profile.get(player);
        // With no gadget equipped there is nothing to remove, so the click ends with the fail
        // sound and a message, and the manager is never called.
        if (null == profile.getGadget()) {
            this.playFail(player);
            ChatUtil.message(player, LangService.COSMETIC_NO_EQUIPPED.replace(GadgetRemoveButton.strings[GadgetRemoveButton.indices[1]], GadgetRemoveButton.strings[GadgetRemoveButton.indices[2]]));
            return;
        }
        // Removal reads the gadget from the profile, so it has to happen before the profile is
        // cleared on the next line.
        ModuleService.getManagerModule().getGadgetManager().removeGadget(player, profile.getGadget());
        profile.setGadget(null);
        this.playSuccess(player);
        this.close(player);
        // The confirmation fills its placeholder from the table rather than from the removed
        // gadget's name.
        ChatUtil.message(player, LangService.COSMETIC_REMOVE.replace(GadgetRemoveButton.strings[GadgetRemoveButton.indices[3]], GadgetRemoveButton.strings[GadgetRemoveButton.indices[4]]));
    }
}
