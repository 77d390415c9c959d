/*
 * Acts as one gadget's entry in a cosmetics menu. It shows that gadget's icon, built for the
 * viewing player. When clicked, it equips the gadget if the player holds either the gadget's own
 * permission or the catch-all gadget permission. Equipping first has the gadget manager clear any
 * gadget the profile already holds, then records the new one on the profile, closes the menu and
 * has the manager apply it. Permission nodes and message placeholders are read from a static
 * string table that is filled at class load.
 */
package dev.panda.hub.managers.cosmetics.gadget.menu.buttons;

import dev.panda.hub.managers.cosmetics.gadget.Gadget;
import dev.panda.hub.module.ModuleService;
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

public class GadgetButton extends Button {

    /**
     * Slot numbers into the string table, one per use site; each use reads strings[indices[k]]
     * rather than a literal.
     */
    private static int[] indices;
    private static String[] strings;

    static {
        // Order matters: initStrings sizes and fills its array from indices, so running it first
        // would hit a null array.
        initIndices();
        initStrings();
    }

    // Decodes the string table; relies on the index table being filled first.
    private static void initStrings() {
        // The length comes from the last index slot; a slot value at or above it would throw
        // during class initialization and leave the class unusable.
        strings = new String[indices[13]];
        strings[indices[0]] = "pandahub.gadget.";
        strings[indices[1]] = "_";
        strings[indices[2]] = "";
        strings[indices[3]] = "%COSMETIC%";
        strings[indices[4]] = "Gadget";
        strings[indices[5]] = "%COSMETIC%";
        strings[indices[6]] = "pandahub.gadget.all";
        strings[indices[7]] = "%COSMETIC%";
        strings[indices[8]] = "Gadget";
        strings[indices[9]] = "%COSMETIC%";
        strings[indices[10]] = "%COSMETIC%";
        strings[indices[11]] = "Gadget";
        strings[indices[12]] = "Gadget";
    }

    /**
     * Fills fourteen slots; slots 1, 2 and 3 come from the lengths of one, two and three spaces,
     * and the rest from constant arithmetic.
     */
    private static void initIndices() {
        indices = new int[14];
        indices[0] = (0x4f ^ 0x1c ^ (0xda ^ 0xb9)) & (0x79 ^ 0x29 ^ (0x47 ^ 0x27) ^ -" ".length());
        indices[1] = " ".length();
        indices[2] = "  ".length();
        indices[3] = "   ".length();
        indices[4] = 0x4b ^ 0x7b ^ (0x31 ^ 5);
        indices[5] = 5 + 77 - -11 + 36 ^ 82 + 59 - 62 + 53;
        indices[6] = 0xab ^ 0xbb ^ (0x94 ^ 0x82);
        indices[7] = 12 + 125 - 70 + 102 ^ 125 + 161 - 162 + 50;
        indices[8] = 0xa5 ^ 0xad;
        indices[9] = 0x4b ^ 0x69 ^ (0x65 ^ 0x4e);
        indices[10] = 19 + 104 - 33 + 58 ^ 85 + 154 - 94 + 13;
        indices[11] = 35 + 5 - -109 + 26 ^ 81 + 8 - -58 + 17;
        indices[12] = 0x81 ^ 0x8d;
        indices[13] = 0x9d ^ 0x80 ^ (0x59 ^ 0x49);
    }

    private final Gadget gadget;
    private final String cosmetic = GadgetButton.strings[GadgetButton.indices[12]];

    /**
     * Lets bean-aware tools match the single constructor argument to the gadget property by name.
     */
    @ConstructorProperties({ "gadget" })
    public GadgetButton(Gadget gadget) {
        this.gadget = gadget;
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        // The icon is rebuilt on every call from the gadget, the viewer and that viewer's profile,
        // so one button can look different to different players.
        return this.gadget.getIcon(player, Profile.get(player));
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // The per-gadget node joins the table's prefix entry with the gadget name in lower case,
        // with one table entry replaced by another; holding it is enough even without the
        // catch-all node.
        if (player.hasPermission(strings[indices[0]] + this.gadget.getName().toLowerCase().replace(strings[indices[1]], strings[indices[2]]))) {

            Profile profile = Profile.get(player);

            // Gadgets are matched by name, not by reference, and the null check comes first so a
            // player with nothing equipped goes straight to equipping.
            if (profile.getGadget() != null && this.gadget.getName().equals(profile.getGadget().getName())) {
                this.playNeutral(player);
                ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED
                        .replace(strings[indices[3]], strings[indices[4]]));
                return;
            }

            // The old gadget must reach the manager before the next line overwrites it on the
            // profile, or the manager would never be asked to remove it.
            if (profile.getGadget() != null) ModuleService.getManagerModule().getGadgetManager().removeGadget(player, profile.getGadget());
            profile.setGadget(gadget);
            this.playSuccess(player);
            // The menu closes before the manager applies the gadget, and the equip message uses
            // the display name rather than the internal name.
            this.close(player);
            ModuleService.getManagerModule().getGadgetManager().setGadget(player, gadget);
            ChatUtil.message(player, LangService.COSMETIC_EQUIP
                    .replace(strings[indices[5]], this.gadget.getDisplayName()));
            return;
        } else if (player.hasPermission(strings[indices[6]])) {

            Profile profile = Profile.get(player);

            // This branch repeats the first one step for step for holders of the catch-all node,
            // so any change to the equip flow must be made in both.
            if (profile.getGadget() != null && this.gadget.getName().equals(profile.getGadget().getName())) {
                this.playNeutral(player);
                ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED
                        .replace(strings[indices[7]], strings[indices[8]]));
                return;
            }

            if (profile.getGadget() != null) ModuleService.getManagerModule().getGadgetManager().removeGadget(player, profile.getGadget());
            profile.setGadget(gadget);
            this.playSuccess(player);
            this.close(player);
            ModuleService.getManagerModule().getGadgetManager().setGadget(player, gadget);
            ChatUtil.message(player, LangService.COSMETIC_EQUIP
                    .replace(strings[indices[9]], this.gadget.getDisplayName()));
            return;
        }
        // Reached only when neither node is held; the profile is left untouched.
        this.playFail(player);
        ChatUtil.message(player, LangService.COSMETIC_NO_PERMISSION
                .replace(strings[indices[10]], strings[indices[11]]));
    }

    private static String decryptAes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(indices[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indices[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indices[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = indices[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        for (int i = indices[0]; i < length; ++i) {
            sb.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
}
