/*
 * Flips per-player profile settings (sound, scoreboard, private messages) and supplies fallback
 * chat and message colours. Each toggle reads the current flag, writes its opposite and sends the
 * matching language message, and the scoreboard toggle also adds or drops the player's board. A
 * static initializer first fills a small integer table, then uses it to decrypt the two fallback
 * colour strings, which the getters return when a profile has no colour set.
 */
package dev.panda.hub.handlers;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.scoreboard.ScoreboardHook;
import dev.panda.hub.utilities.scoreboard.ScoreboardManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;

public class ProfileHandler {
    /**
     * Holds 0, 1 and 2, used as false and true, as array indices, as the array size and as the
     * cipher mode.
     */
    private static int[] constants;
    private static String[] defaultColors;

    static {
        // Must run before initColors, which reads constants for the array size, the indices and
        // the cipher mode.
        initConstants();
        initColors();
    }

    public static void toggleSound(Player player, Profile profile) {
        if (toBoolean(profile.isSound() ? 1 : 0)) {
            // constants[0] is 0, so this stores false; the else branch stores true because
            // constants[1] is 1.
            profile.setSound(constants[0] != 0);
            ChatUtil.message(player, LangService.SOUND_DISABLE);
        } else {
            profile.setSound(constants[1] != 0);
            ChatUtil.message(player, LangService.SOUND_ENABLE);
        }
    }

    private static boolean toBoolean(int n) {
        return n != 0;
    }

    private static void initColors() {
        // Two slots: index 0 is the message-colour fallback and index 1 the chat-colour fallback.
        defaultColors = new String[constants[2]];
        defaultColors[constants[0]] = ProfileHandler.decrypt("z8vpkwZ2NJU=", "zKpzU");
        defaultColors[constants[1]] = ProfileHandler.decrypt("N+UifaTJfB8=", "DDYuV");
    }

    private static String decrypt(String strToDecrypt, String secret) {
        try {
            // The Blowfish key is the 16-byte MD5 digest of the secret's UTF-8 bytes, and the
            // input is Base64 text decoded before decryption.
            byte[] digest = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(digest, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], key);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure prints the trace and returns null, which would then be stored as a
            // fallback colour.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    public static void toggleScoreboard(Player player, Profile profile) {
        if (toBoolean(profile.isScoreboard() ? 1 : 0)) {
            profile.setScoreboard(constants[0] != 0);
            ScoreboardHook.getScoreboard().getBoards().remove(player.getUniqueId());
            // Removing the board from the hook's map stops it being tracked, and clearing the
            // sidebar slot takes it off screen.
            player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            ChatUtil.message(player, LangService.SCOREBOARD_DISABLE);
        } else {
            profile.setScoreboard(constants[1] != 0);
            // Registers a new ScoreboardManager under the player's UUID, replacing any existing
            // entry.
            ScoreboardHook.getScoreboard().getBoards().put(player.getUniqueId(), new ScoreboardManager(player, ScoreboardHook.getScoreboard()));
            ChatUtil.message(player, LangService.SCOREBOARD_ENABLE);
        }
    }

    public static String getChatColor(Profile profile) {
        // A profile without a chat colour gets defaultColors[1].
        return isNull(profile.getChatColor()) ? defaultColors[constants[1]] : profile.getChatColor().getColor();
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
    }

    public static void togglePrivateMessage(Player player, Profile profile) {
        if (toBoolean(profile.isPrivateMessage() ? 1 : 0)) {
            profile.setPrivateMessage(constants[0] != 0);
            ChatUtil.message(player, LangService.PRIVATE_MESSAGE_DISABLE);
        } else {
            profile.setPrivateMessage(constants[1] != 0);
            ChatUtil.message(player, LangService.PRIVATE_MESSAGE_ENABLE);
        }
    }

    public static String getMessageColor(Profile profile) {
        return isNull(profile.getMessageColor()) ? defaultColors[constants[0]] : profile.getMessageColor().getColor();
    }
}
