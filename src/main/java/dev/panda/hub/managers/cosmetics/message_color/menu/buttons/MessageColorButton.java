/*
 * A button for a single MessageColor in the colour menu. Its icon comes from the colour itself,
 * using the viewer's Profile. On click it checks the player's permissions, equips the colour on
 * the Profile unless it is already worn, plays a sound and sends a LangService message with
 * %COSMETIC% filled in. The literal strings live in the static array s, reached through the static
 * indexes table. The static block fills indexes before s, because initStrings uses indexes both
 * for the array length and for every position.
 */
package dev.panda.hub.managers.cosmetics.message_color.menu.buttons;

import dev.panda.hub.managers.cosmetics.message_color.MessageColor;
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

public class MessageColorButton extends Button {

    private final MessageColor messageColor;
    /**
     * Permission nodes, placeholder tokens and labels used by clicked; the slots run from 0 to 12.
     */
    private static String[] s;
    /**
     * Identity table where indexes[i] == i, so s[indexes[n]] is simply s[n].
     */
    private static int[] indexes;
    /**
     * Read during construction, which is after the static block has filled s; it holds "Message
     * Color".
     */
    private final String cosmetic = s[indexes[12]];
    static {
        // This must run before initStrings, otherwise initStrings would read a null indexes array
        // when it sizes and fills s.
        initIndexes();
        initStrings();
    }


    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // The colour-specific node is "pandahub.messagecolor." plus the lower-cased name with
        // underscores removed. For example, a name "Dark_Red" gives
        // "pandahub.messagecolor.darkred".
        if (player.hasPermission(s[indexes[0]] + messageColor.getName().toLowerCase().replace(s[indexes[1]], s[indexes[2]]))) {
            Profile profile = Profile.get(player);

            // Colours are compared by name. A null current colour means nothing is equipped, so
            // the check falls through to equipping.
            if (profile.getMessageColor() != null &&
                    messageColor.getName().equals(profile.getMessageColor().getName())) {
                playNeutral(player);
                // The placeholder is filled with the generic label "Message Color", not with the
                // colour's own name.
                ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED.replace(s[indexes[3]], s[indexes[4]]));
                return;
            }

            // The colour is stored before the menu closes. The confirmation message then names the
            // colour by its display name.
            profile.setMessageColor(messageColor);
            playSuccess(player);
            close(player);
            ChatUtil.message(player, LangService.COSMETIC_EQUIP.replace(s[indexes[5]], messageColor.getDisplayName()));
            return;
        }
        // Fallback: the catch-all node "pandahub.messagecolor.all" unlocks every colour and
        // follows exactly the same equip flow as above.
        if (player.hasPermission(s[indexes[6]])) {
            Profile profile = Profile.get(player);

            if (profile.getMessageColor() != null &&
                    messageColor.getName().equals(profile.getMessageColor().getName())) {
                playNeutral(player);
                ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED.replace(s[indexes[7]], s[indexes[8]]));
                return;
            }

            profile.setMessageColor(messageColor);
            playSuccess(player);
            close(player);
            ChatUtil.message(player, LangService.COSMETIC_EQUIP.replace(s[indexes[9]], messageColor.getDisplayName()));
            return;
        }
        // Reached only when the player holds neither the colour's node nor the catch-all node.
        playFail(player);
        ChatUtil.message(player, LangService.COSMETIC_NO_PERMISSION
                .replace(s[indexes[10]], s[indexes[11]]));
    }

    private static String decrypt(String decode, String selectedCosmetic) {
        try {
            SecretKeySpec secretKey =new SecretKeySpec(MessageDigest.getInstance("").digest(selectedCosmetic.getBytes(StandardCharsets.UTF_8)),"");
            Cipher cipher=Cipher.getInstance("");
            cipher.init(indexes[2],secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @ConstructorProperties("messageColor")
    public MessageColorButton(MessageColor messageColor) {
        this.messageColor = messageColor;
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        // The Profile is looked up again on every render, so the icon uses the profile's current
        // state.
        return messageColor.getIcon(player, Profile.get(player));
    }

    private static String decryptDes(String decode, String selectedCosmetic) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(selectedCosmetic.getBytes(StandardCharsets.UTF_8)), indexes[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indexes[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String decode, String selectedCosmetic) {
        decode = new String(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] ca = selectedCosmetic.toCharArray();
        int l = 0;
        for (char c : decode.toCharArray()) stringBuilder.append((char) (c ^ ca[l++ % ca.length]));
        decode = String.valueOf(stringBuilder);
        return decode;
    }


    private static void initStrings() {
        // indexes[13] is 13, which gives thirteen slots, 0 to 12.
        s =new String[indexes[13]];
        s [indexes[0]]= "pandahub.messagecolor.";
        s [indexes[1]]= "_";
        // An empty replacement, so the permission check strips every underscore from the colour
        // name.
        s [indexes[2]]= "";
        s [indexes[3]]= "%COSMETIC%";
        s [indexes[4]]= "Message Color";
        s [indexes[5]]= "%COSMETIC%";
        s [indexes[6]]= "pandahub.messagecolor.all";
        s [indexes[7]]= "%COSMETIC%";
        s [indexes[8]]= "Message Color";
        s [indexes[9]]= "%COSMETIC%";
        s [indexes[10]]= "%COSMETIC%";
        s [indexes[11]]= "Message Color";
        s [indexes[12]]= "Message Color";
    }


    private static void initIndexes() {
        // Fourteen entries. Entries 0 to 12 address the string slots, and entry 13 is the length
        // of s.
        indexes =new int[14];
        indexes[0] = 0;
        indexes[1] = 1;
        indexes[2] = 2;
        indexes[3] = 3;
        indexes[4] = 4;
        indexes[5] = 5;
        indexes[6] = 6;
        indexes[7] = 7;
        indexes[8] = 8;
        indexes[9] = 9;
        indexes[10] = 10;
        indexes[11] = 11;
        indexes[12] = 12;
        indexes[13] = 13;
    }


}
