/*
 * Lists the names of the custom timers held by the manager reached through ModuleService, framed
 * by separator lines, or shows a notice when there are none. A static block fills an index table
 * and then a message table that takes its size and slots from that table, so the index table must
 * be built first. The same table also supplies the 8-byte key length and the decrypt mode used by
 * the helper methods.
 */
package dev.panda.hub.commands.customtimer.subcommand;

import dev.panda.hub.managers.customtimer.CustomTimer;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.CommandSender;

public class CustomTimerListCommand extends BaseCommand {
    /**
     * Header, blank line, empty-list notice, and the bullet prefix put before each timer name.
     */
    private static String[] messages;
    /**
     * Holds 0 to 4 and then 8; slot 4 sizes the message table and slot 5 is the DES key length.
     */
    private static int[] intConstants;
    
    static {
        initIntConstants();
        initMessages();
    }
    
    @Override
    @Command(
        name = "customtimer.list",
        aliases = {"customt.list", "ctimer.list", "ct.list"},
        inGameOnly = false
    )
    public void onCommand(CommandArgs args) {
        CommandSender sender = args.getSender();
        
        ChatUtil.sender(sender, ChatUtil.NORMAL_LINE);
        ChatUtil.sender(sender, messages[intConstants[0]]);
        ChatUtil.sender(sender, messages[intConstants[1]]);
        
        // The emptiness check lets an empty collection still produce one notice line between the
        // separators instead of nothing.
        if (ModuleService.getManagerModule().getCustomTimerManager().getCustomTimers().isEmpty()) {
            ChatUtil.sender(sender, messages[intConstants[2]]);
        } else {
            for (CustomTimer timer : ModuleService.getManagerModule().getCustomTimerManager().getCustomTimers()) {
                // For a timer named "sotw" this sends " &7- &fsotw"; one line goes out per timer,
                // in the collection's iteration order.
                ChatUtil.sender(sender, messages[intConstants[3]] + timer.getName());
            }
        }
        
        ChatUtil.sender(sender, ChatUtil.NORMAL_LINE);
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 8;
    }

    private static void initMessages() {
        // intConstants[4] is 4, matching the slots 0 to 3 assigned below.
        messages = new String[intConstants[4]];
        messages[intConstants[0]] = "&b&lActive Custom Timers";
        messages[intConstants[1]] = "";
        messages[intConstants[2]] = "&cThere are no active custom timers.";
        messages[intConstants[3]] = " &7- &f";
    }

    // Base64-decodes the text, then XORs each char with the repeating key
    private static String xorDecode(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        StringBuilder sb = new StringBuilder();
        char[] chars = key.toCharArray();
        // keyIndex % chars.length repeats the key over longer text, so a 2-char key is applied as
        // 0, 1, 0, 1. An empty key makes the modulo throw ArithmeticException.
        int keyIndex = intConstants[0];
        
        for (char c : text.toCharArray()) {
            sb.append((char) (c ^ chars[keyIndex % chars.length]));
            keyIndex++;
        }
        
        return sb.toString();
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // The digest is cut or zero-padded to intConstants[5] = 8 bytes, the size a DES key
            // needs.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any exception is printed and the method returns null, so callers must handle a null
            // result.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // The whole digest becomes the key here, with no truncation as in decryptDes.
            SecretKeySpec secretKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
