/*
 * Handles chat at monitor priority: when chat is disabled it blocks players without the bypass
 * permission, and otherwise, when custom chat is on, it rebuilds each line from a configured
 * format and sends it to every recipient itself. A static initializer fills constants with 0 to 9
 * and then fills strings with permission nodes and placeholder tokens, indexing them through
 * constants. onChat reads both arrays together with the MainService and LangService settings, and
 * gets rank data through the module service.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.ProfileHandler;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.LangService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.placeholder.PlaceholderAPIHook;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private static String[] strings;
    private static int[] constants;

    static {
        // Must run before initStrings, which sizes and indexes the strings array through
        // constants; in the other order constants would still be null.
        initConstants();

        initStrings();
    }

    private static void initStrings() {
        // constants[9] is 9, giving slots 0 to 8, and since constants[i] equals i each token sits
        // at its own index.
        strings = new String[constants[9]];

        strings[constants[0]] = "pandahub.chat.bypass";

        strings[constants[1]] = "pandahub.chat.color";

        strings[constants[2]] = "%PLAYER%";

        strings[constants[3]] = "%MESSAGE%";
        strings[constants[4]] = "%CHAT_COLOR%";
        strings[constants[5]] = "%RANK%";
        strings[constants[6]] = "%PREFIX%";
        strings[constants[7]] = "%SUFFIX%";
        strings[constants[8]] = "%RANK_COLOR%";
    }

    public ChatListener() {
        Bukkit.getPluginManager().registerEvents(this, PandaHub.get());
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * ignoreCancelled skips messages that another listener has already cancelled, and monitor
     * priority makes this run after the other handlers.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // A player with the bypass permission falls through to the custom chat branch even while
        // chat is disabled.
        if (isNonZero(MainService.DISABLE_CHAT ? 1 : 0)
                && isZero(player.hasPermission(strings[constants[0]]) ? 1 : 0)) {
            // constants[1] is 1, so this cancels the message.
            event.setCancelled(constants[1] != 0);
            ChatUtil.message(player, LangService.DISABLE_CHAT);
        } else {
            if (isNonZero(MainService.CUSTOM_CHAT_ENABLE ? 1 : 0)) {
                // Colour codes in the typed text are translated only for players with the colour
                // permission; everyone else keeps the raw text.
                event.setMessage(
                        isNonZero(player.hasPermission(strings[constants[1]]) ? 1 : 0)
                                ? ChatUtil.translate(event.getMessage())
                                : event.getMessage());
                Profile profile = Profile.get(player);
                // The format is rebuilt for each recipient, and the sender's rank name, prefix,
                // suffix and colour are fetched from the rank manager each time.
                for (Player recipient : event.getRecipients()) {
                    String message = MainService.CUSTOM_CHAT_FORMAT
                            .replace(strings[constants[2]], player.getName())
                            .replace(strings[constants[4]], ProfileHandler.getChatColor(profile))
                            .replace(strings[constants[5]], ModuleService
                                    .getManagerModule()
                                    .getRankManager()
                                    .getRank()
                                    .getName(player.getUniqueId()))
                            .replace(strings[constants[6]], ModuleService
                                    .getManagerModule()
                                    .getRankManager()
                                    .getRank()
                                    .getPrefix(player.getUniqueId()))
                            .replace(strings[constants[7]], ModuleService
                                    .getManagerModule()
                                    .getRankManager()
                                    .getRank()
                                    .getSuffix(player.getUniqueId()))
                            .replace(strings[constants[8]], ModuleService
                                    .getManagerModule()
                                    .getRankManager()
                                    .getRank()
                                    .getColor(player.getUniqueId()));

                    // The typed message replaces the message token only after the format and
                    // placeholder pass, so tokens a player types, such as the player token, are
                    // sent as written rather than expanded.
                    recipient.sendMessage(ChatUtil.placeholder(
                            player,
                            message,
                            PlaceholderAPIHook.isPlaceholderAPI(),
                            constants[1] != 0).replace(strings[constants[3]], event.getMessage()));
                }
                // Cancels the original event once every recipient has been sent the formatted
                // line, so the default broadcast does not repeat it.
                event.setCancelled(constants[1] != 0);
            }
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[8]),
                "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(constants[2], keySpec);
            return new String(
                    c.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[10];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
    }

    private static String decrypt(String str, String secret) {
        try {
            SecretKeySpec k = new SecretKeySpec(
                MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)),
                "");
            Cipher c = Cipher.getInstance("");
            c.init(constants[2], k);
            return new String(
                    c.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String input, String key) {

        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyText = key.toCharArray();
        int keyIndex = constants[0];

        for (char ch : input.toCharArray()) {
            result.append((char) (ch ^ keyText[keyIndex % keyText.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

}
