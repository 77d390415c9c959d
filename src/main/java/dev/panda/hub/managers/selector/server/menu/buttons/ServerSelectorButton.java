/*
 * Turns one ServerSelector into a clickable menu item. A click either opens a
 * SubServerSelectorMenu for the selector's name and stops, or runs the configured commands in
 * order and then moves the player. The player goes into the queue manager's queue when queueing is
 * on, or otherwise directly through ServerUtil.sendBungeeServer when a target server is set.
 * Command tokens come from the static strings table, which the static block fills after indexes
 * because initStrings sizes and positions strings through indexes.
 */
package dev.panda.hub.managers.selector.server.menu.buttons;

import dev.panda.hub.managers.selector.server.ServerSelector;
import dev.panda.hub.managers.selector.server.menu.SubServerSelectorMenu;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.utilities.ServerUtil;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.AllArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
public class ServerSelectorButton extends Button {

    private final ServerSelector serverSelector;

    @Override
    public ItemStack getButtonItem(Player player) {
        // The selector builds the icon for the given player on each call.
        return serverSelector.getIcon(player);
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // A sub-server parent only opens the next menu; commands, queueing and the transfer are
        // all skipped.
        if(serverSelector.isSubServer()){
            new SubServerSelectorMenu(serverSelector.getName()).openMenu(player);
            return;
        }

        if(serverSelector.isCommandEnable()){
            // Each %PLAYER% is replaced by the clicker's name. Commands containing [PLAYER] run as
            // the player via performCommand after the "[PLAYER] " text, including its trailing
            // space, is replaced with strings[3]; all others run from the console sender.
            for (String command : serverSelector.getCommands()){
                command = command.replace(strings[0], player.getName());

                if(command.contains(strings[1])){
                    player.performCommand(command.replace(strings[2], strings[3]));
                    continue;
                }
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            }
        }

        // Queueing takes precedence over a direct send, so a queued selector never reaches
        // sendBungeeServer; the commands still run first either way.
        if(serverSelector.isQueue()){
            ModuleService.getManagerModule().getQueueManager().getQueue().addToQueue(player, serverSelector.getServer());
            return;
        }

        // An empty server name means the button only runs commands.
        if(!serverSelector.getServer().isEmpty()){
            ServerUtil.sendBungeeServer(player, serverSelector.getServer());
        }
    }

    /**
     * Indexed through indexes[0..3]: the %PLAYER% token, the [PLAYER] marker, the prefix to
     * replace, and the value it is replaced with.
     */
    private static String[] strings;
    /**
     * Holds 0 to 4 and 8. These serve as positions in strings, as the length of strings, as a
     * cipher mode argument and as a key length. The expression "0 & 2 & 0 ^ 0" evaluates to 0
     * because & binds tighter than ^.
     */
    private static int[] indexes;

    static {
        // The order matters: initStrings reads indexes, so swapping these calls would throw a
        // NullPointerException during class initialization.
        initIndexes();
        initStrings();
    }

    private static void initStrings(){

        strings = new String[indexes[4]];
        strings[indexes[0]] = "%PLAYER%";
        strings[indexes[1]] = "[PLAYER]";
        strings[indexes[2]] = "[PLAYER] ";
        strings[indexes[3]] = "";
    }

    private static void initIndexes(){
        indexes = new int[6];
        indexes[0] = 0 & 2 & 0 ^ 0;
        indexes[1] = 1;
        indexes[2] = 2;
        indexes[3] = 3;
        indexes[4] = 4;
        indexes[5] = 8;
    }

    // Key is the digest of the secret; mode indexes[2] is Cipher.DECRYPT_MODE
    private static String decryptAes(String encryptedData, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(indexes[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // DES key is the first 8 bytes of the secret's digest
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), indexes[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indexes[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decodeXor(String encryptedData, String secretKey) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyIndex = indexes[0];
        for (char c : encryptedData.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
