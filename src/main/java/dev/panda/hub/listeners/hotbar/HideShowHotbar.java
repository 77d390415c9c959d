/*
 * Handles the pair of hotbar items that toggle whether a player sees everyone else who is online.
 * Both handlers listen to the same right-click event, and each reacts only to its own item. The
 * matching handler hides or shows every online player for the clicker, plays a click, swaps the
 * clicked item for its counterpart and sends a language message. Both handlers use the single
 * cooldown key HIDE_SHOW, so using either item starts the wait for both, and the cooldown is set
 * only when the main configuration enables it. STRINGS holds the hotbar keys, the cooldown key and
 * the time placeholder, and it is filled after INTEGERS because its size and indexes come from
 * that table.
 */
package dev.panda.hub.listeners.hotbar;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.hotbar.Hotbar;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.CooldownUtil;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class HideShowHotbar implements Listener {
    /**
     * Twelve entries; several repeat the same key so that each call site reads its own index.
     */
    private static String[] STRINGS;
    /**
     * After initialization, entry n holds n for every index from 0 to 12, so STRINGS[INTEGERS[n]]
     * reads the same slot as STRINGS[n].
     */
    private static int[] INTEGERS;

    static {
        // Order matters: initStringConstants indexes through INTEGERS, which would still be null
        // if this call ran second.
        initIntConstants();
        initStringConstants();
    }

    @EventHandler
    private void onShowPlayer(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_AIR) return;
        if (e.getItem() == null) return;

        // STRINGS[6] is SHOW_PLAYERS, so this handler reacts to the show item.
        final Hotbar hotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar(STRINGS[INTEGERS[6]]);
        if (hotbar.isEnable() && hotbar.isHotbarItem(e.getItem())) {
            // INTEGERS[1] is 1, so the interaction is cancelled as soon as the show item is
            // recognized, even if the hide entry turns out to be disabled below.
            e.setCancelled(INTEGERS[1] != 0);
            final Hotbar hideHotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar(STRINGS[INTEGERS[7]]);
            // The swap happens only when the counterpart entry is enabled; otherwise the click is
            // consumed without any effect.
            if (hideHotbar.isEnable()) {
                final Player player = e.getPlayer();
                // The cooldown key is HIDE_SHOW, shared with onHidePlayer; the message replaces
                // %TIME% with whatever CooldownUtil.getCooldown returns for this player.
                if (CooldownUtil.hasCooldown(STRINGS[INTEGERS[8]], player)) {
                    player.sendMessage(ChatUtil.translate(MainService.HIDE_AND_SHOW_COOLDOWN_MESSAGE.replace(STRINGS[INTEGERS[9]], String.valueOf(CooldownUtil.getCooldown(STRINGS[INTEGERS[10]], player)))));
                    return;
                }

                for (Player all : Bukkit.getOnlinePlayers()) {
                    // Makes every online player visible to the clicker again; whether others can
                    // see the clicker is not changed here.
                    player.showPlayer(all);
                }

                CompatibleSound.CLICK.play(player);
                // Configured slots count from one, while inventory indexes start at zero, so a
                // configured slot of 5 writes the hide item at index 4.
                player.getInventory().setItem(hideHotbar.getSlot() - INTEGERS[1], hideHotbar.getItem());
                ChatUtil.message(player, LangService.SHOW_PLAYER);
                if (MainService.HIDE_AND_SHOW_COOLDOWN_ENABLE) {
                    // The configured time is in seconds; for example, 3 becomes 3000 milliseconds
                    // before it is stored.
                    CooldownUtil.setCooldown(STRINGS[INTEGERS[11]], player, TimeUnit.SECONDS.toMillis(MainService.HIDE_AND_SHOW_COOLDOWN_TIME));
                }
            }
        }
    }

    @EventHandler
    private void onHidePlayer(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_AIR) return;
        if (e.getItem() == null) return;

        // This mirrors onShowPlayer: STRINGS[0] is HIDE_PLAYERS and the counterpart read below is
        // STRINGS[1], SHOW_PLAYERS.
        final Hotbar hotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar(STRINGS[INTEGERS[0]]);
        if (hotbar.isEnable() && hotbar.isHotbarItem(e.getItem())) {
            e.setCancelled(INTEGERS[1] != 0);

            final Hotbar showHotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar(STRINGS[INTEGERS[1]]);
            if (showHotbar.isEnable()) {
                final Player player = e.getPlayer();
                if (CooldownUtil.hasCooldown(STRINGS[INTEGERS[2]], player)) {
                    // Uses the same HIDE_SHOW key as the show handler, so a recent show also
                    // blocks hiding until the wait ends.
                    player.sendMessage(ChatUtil.translate(MainService.HIDE_AND_SHOW_COOLDOWN_MESSAGE.replace(STRINGS[INTEGERS[3]], String.valueOf(CooldownUtil.getCooldown(STRINGS[INTEGERS[4]], player)))));
                    return;
                }

                for (Player all : Bukkit.getOnlinePlayers()) {
                    // Hides each online player from the clicker only; the clicker's own visibility
                    // to others is left as it was.
                    player.hidePlayer(all);
                }

                CompatibleSound.CLICK.play(player);
                // Writes the show item into the configured slot minus one, so the next click on
                // that slot reaches onShowPlayer.
                player.getInventory().setItem(showHotbar.getSlot() - INTEGERS[1], showHotbar.getItem());
                ChatUtil.message(player, LangService.HIDE_PLAYER);
                if (MainService.HIDE_AND_SHOW_COOLDOWN_ENABLE) {
                    // The cooldown is stored only when the main configuration enables it, so with
                    // it disabled both items can be toggled freely.
                    CooldownUtil.setCooldown(STRINGS[INTEGERS[5]], player, TimeUnit.SECONDS.toMillis(MainService.HIDE_AND_SHOW_COOLDOWN_TIME));
                }
            }
        }
    }

    // Base64-decodes the message, then XORs each char with the repeating key
    private static String decryptXorString(String message, String key) {
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedMessage = new StringBuilder();
        final char[] messageArray = message.toCharArray();
        final char[] keyArray = key.toCharArray();
        int keyIndex = 0;
        int length;
        int i = 0;
        length = messageArray.length;
        while (i < length) {
            final char c = messageArray[i];
            decryptedMessage.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(decryptedMessage);
    }

    private static String decryptDesString(String message, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), INTEGERS[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(INTEGERS[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        INTEGERS = new int[13];
        // Every entry equals its own index; INTEGERS[1] is written as 0x3^0x2, which also gives 1.
        INTEGERS[0] = 0;
        INTEGERS[1] = 0x3 ^ 0x2;
        INTEGERS[2] = 2;
        INTEGERS[3] = 3;
        INTEGERS[4] = 4;
        INTEGERS[5] = 5;
        INTEGERS[6] = 6;
        INTEGERS[7] = 7;
        INTEGERS[8] = 8;
        INTEGERS[9] = 9;
        INTEGERS[10] = 10;
        INTEGERS[11] = 11;
        INTEGERS[12] = 12;
    }

    public HideShowHotbar(PandaHub instance) {
        Bukkit.getPluginManager().registerEvents(this, instance);
    }

    private static String decryptDigestKeyString(String message, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(INTEGERS[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants() {
        // INTEGERS[12] is 12, giving one slot for each index from 0 to 11 filled below.
        STRINGS = new String[INTEGERS[12]];
        STRINGS[INTEGERS[0]] = "HIDE_PLAYERS";
        STRINGS[INTEGERS[1]] = "SHOW_PLAYERS";
        STRINGS[INTEGERS[2]] = "HIDE_SHOW";
        STRINGS[INTEGERS[3]] = "%TIME%";
        STRINGS[INTEGERS[4]] = "HIDE_SHOW";
        STRINGS[INTEGERS[5]] = "HIDE_SHOW";
        STRINGS[INTEGERS[6]] = "SHOW_PLAYERS";
        STRINGS[INTEGERS[7]] = "HIDE_PLAYERS";
        STRINGS[INTEGERS[8]] = "HIDE_SHOW";
        STRINGS[INTEGERS[9]] = "%TIME%";
        STRINGS[INTEGERS[10]] = "HIDE_SHOW";
        STRINGS[INTEGERS[11]] = "HIDE_SHOW";
    }
}
