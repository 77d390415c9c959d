/*
 * Handles clicks like ServerSelectorButton but without the sub-menu branch. A click runs the
 * SubServerSelector's commands, then either queues the player for its sub-server or sends the
 * player there directly. The static tables strings and indexes supply the command tokens and are
 * filled in a fixed order by the static block.
 */
package dev.panda.hub.managers.selector.server.menu.buttons;

import dev.panda.hub.managers.selector.server.SubServerSelector;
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
public class SubServerSelectorButton extends Button {

    private final SubServerSelector subServerSelector;

    @Override
    public ItemStack getButtonItem(Player player) {
        // The entry produces the icon for this player on each call.
        return subServerSelector.getIcon(player);
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        if(subServerSelector.isCommandEnable()){
            for (String command : subServerSelector.getCommands()){
                // For example, "msg %PLAYER% hi" clicked by Steve becomes "msg Steve hi" and runs
                // from the console, since it has no [PLAYER] marker.
                command = command.replace(strings[0], player.getName());

                // Commands with the marker run as the clicking player, after "[PLAYER] " is
                // replaced with strings[3].
                if(command.contains(strings[1])){
                    player.performCommand(command.replace(strings[2], strings[3]));
                    continue;
                }
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            }
        }

        // The queue branch returns early, so a queued entry is not also sent directly.
        if(subServerSelector.isQueue()){
            ModuleService.getManagerModule().getQueueManager().getQueue().addToQueue(player, subServerSelector.getSubServer());
            return;
        }

        // The target is getSubServer, not the parent server; an empty value skips the transfer.
        if(!subServerSelector.getSubServer().isEmpty()){
            ServerUtil.sendBungeeServer(player, subServerSelector.getSubServer());
        }
    }

    /**
     * Command tokens, indexed 0 to 3 through indexes.
     */
    private static String[] strings;
    private static int[] indexes;

    static {
        // initIndexes must run first because initStrings sizes and fills strings through indexes.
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
        indexes[0] = 0;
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
}
