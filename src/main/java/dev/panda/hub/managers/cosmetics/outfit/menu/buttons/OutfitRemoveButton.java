/*
 * Menu button in the outfit editor that strips off the player's worn outfit. Its item is a shared
 * CosmeticService constant. On click it first checks the armor slots through hasArmorEquipped and
 * answers a bare player with a fail sound and a language message. Otherwise it updates the
 * profile's rainbow flag, empties the armor slots, closes the menu and sends the removal message.
 * The static block must fill ints before strings, because the strings builder sizes and indexes
 * its array through ints.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class OutfitRemoveButton extends Button {

    /**
     * Text table shared by all instances; entries 1 and 3 hold the %COSMETIC% placeholder and
     * entry 2 holds "Outfit".
     */
    private static String[] strings;
    /**
     * Index and mode table; entries 1 to 3 are the lengths of one to three spaces, so 1, 2 and 3.
     */
    private static int[] ints;

    static {
        // Must run first: initStrings reads ints for the array size and for every index, and would
        // hit a null array otherwise.
        initInts();
        initStrings();
    }

    private final String cosmetic = strings[ints[0]];

    /**
     * Returns true only for 0, so callers turn a boolean into 1 or 0 and get its negation back.
     */
    private static boolean isFalse(int index) {
        return index == 0;
    }

    private static void initInts() {
        ints = new int[6];
        ints[0] = (0x57 ^ 0x67 ^ (0x12 ^ 0x33)) & (0xee ^ 0x80 ^ 27 + 69 - 81 + 112 ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = 0xca ^ 0x84 ^ (0xd8 ^ 0x92);
        ints[5] = 0x52 ^ 0x57;
    }

    /**
     * Walks the armor array slot by slot, counting each piece that holds a real item, then turns a
     * non-zero count into ints[1], which is 1, so the method reports true.
     */
    private boolean hasArmorEquipped(Player player) {
        int count = ints[0];
        ItemStack[] armorContents = player.getInventory().getArmorContents();
        int length = armorContents.length;
        int i = ints[0];
        while (isLessThan(i, length)) {
            ItemStack itemStack = armorContents[i];
            // Both null entries and AIR stacks are skipped as empty slots.
            if (isNotNull(itemStack) && isFalse(itemStack.getType().equals(Material.AIR) ? 1 : 0)) {
                count++;
            }
            i++;
            "".length();
            if (" ".length() != " ".length()) {
                return ((0x12 ^ 8) & ~(0x14 ^ 0xe) & 1) != 0;
            }
        }
        int result;
        if (isNotZero(count)) {
            result = ints[1];
            "".length();
            if ("  ".length() < 0) {
                return ((0xc6 ^ 0xc2) & ~(0x19 ^ 0x1d) & 1) != 0;
            }
        } else {
            result = ints[0];
        }
        // Only the low bit of result decides the returned boolean.
        return (result & 1) != 0;
    }

    private static boolean isNotZero(int index) {
        return index != 0;
    }

    // Decrypts a Base64 string with a key derived from the digest of the given secret.
    private static String decryptCipher(String encryptedString,
                                        String secretKey) {
        // ints[2] is 2, the value of Cipher.DECRYPT_MODE; any exception is printed and turns into
        // a null return.
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string and XORs each character with the repeating key.
    private static String decryptXor(String encryptedString,
                                     String secretKey) {
        // The input is Base64-decoded and read as UTF-8 before the XOR, and the key index wraps by
        // modulo, so key "ab" over three characters applies a, b, a.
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
            if ("  ".length() == 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static void initStrings() {
        // Array length comes from ints[5]; only the slots written below hold text.
        strings = new String[ints[5]];
        strings[ints[0]] = "Outfit";
        strings[ints[1]] = "%COSMETIC%";
        strings[ints[2]] = "Outfit";
        strings[ints[3]] = "%COSMETIC%";
        strings[ints[4]] = "Outfit";
    }

    @Override
    public ItemStack getButtonItem(final Player player) {
        return CosmeticService.OUTFIT_EDITOR_REMOVE_BUTTON;
    }

    @Override
    public void clicked(final Player player,
                        final int slot,
                        final ClickType clickType,
                        final int hotbarButton) {
        // A player with no armor piece gets the fail sound and the no-equipped message with
        // %COSMETIC% replaced by "Outfit", and neither inventory nor profile changes.
        if (isFalse(this.hasArmorEquipped(player) ? 1 : 0)) {
            this.playFail(player);
            ChatUtil.message(player, LangService.COSMETIC_NO_EQUIPPED.replace(strings[ints[" ".length()]], strings[ints["  ".length()]]));
            return;
        }
        final Profile profile = Profile.get(player);
        // The rainbow flag is written only while it is currently set.
        if (isNotZero(profile.isRainbowOutfit() ? 1 : 0)) {
            profile.setRainbowOutfit(ints[0] != 0);
        }
        // Passing null as the armor array empties the armor slots in one call, whatever pieces
        // they held.
        player.getInventory().setArmorContents(null);
        this.playSuccess(player);
        this.close(player);
        // The removal message gets %COSMETIC% (entry 3) replaced by the text at ints[4].
        ChatUtil.message(player, LangService.COSMETIC_REMOVE.replace(strings[ints["   ".length()]], strings[ints[4]]));
    }
}
