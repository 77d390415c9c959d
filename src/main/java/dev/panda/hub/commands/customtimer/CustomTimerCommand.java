/*
 * Answers the customtimer command and its aliases with a help listing of the start, stop and list
 * subcommands, built from a static message table. The constructor creates one instance of each
 * subcommand class when this command is created. A static block fills an index table first and the
 * message table second, because the message table takes its size and every slot from the index
 * table. The command label the sender typed is spliced into each usage line.
 */
package dev.panda.hub.commands.customtimer;

import dev.panda.hub.commands.customtimer.subcommand.CustomTimerListCommand;
import dev.panda.hub.commands.customtimer.subcommand.CustomTimerStartCommand;
import dev.panda.hub.commands.customtimer.subcommand.CustomTimerStopCommand;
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
import org.bukkit.entity.Player;

public class CustomTimerCommand extends BaseCommand {
    /**
     * Help text pieces filled by initMessages: slot 0 is the header and slot 1 a blank line, slots
     * 2, 4 and 6 are the bullet prefix, and slots 3, 5 and 7 are the usage suffixes that go on
     * either side of the label.
     */
    private static String[] messages;
    /**
     * Index table holding 0 through 8; every message slot, and the message table's length of 8, is
     * read from it.
     */
    private static int[] intConstants;
    
    static {
        // This must run before initMessages, which reads intConstants and would hit a null array
        // otherwise.
        initIntConstants();
        initMessages();
    }
    
    /**
     * Builds the three subcommand objects; this class keeps no reference to them.
     */
    public CustomTimerCommand() {
        new CustomTimerStartCommand();
        new CustomTimerStopCommand();
        new CustomTimerListCommand();
    }
    
    @Override
    @Command(
        name = "customtimer",
        permission = "pandahub.customtimer",
        aliases = {"customt", "ctimer", "ct"},
        inGameOnly = false
    )
    public void onCommand(CommandArgs args) {
        CommandSender sender = args.getSender();
        
        ChatUtil.sender(sender, ChatUtil.NORMAL_LINE);
        ChatUtil.sender(sender, messages[intConstants[0]]);
        ChatUtil.sender(sender, messages[intConstants[1]]);
        // Using getLabel makes the usage show whichever alias was typed, so with label "ct" this
        // line becomes " &7- &b/ct start <name> <duration> <text>".
        ChatUtil.sender(sender, messages[intConstants[2]] + args.getLabel() + messages[intConstants[3]]);
        ChatUtil.sender(sender, messages[intConstants[4]] + args.getLabel() + messages[intConstants[5]]);
        ChatUtil.sender(sender, messages[intConstants[6]] + args.getLabel() + messages[intConstants[7]]);
        ChatUtil.sender(sender, ChatUtil.NORMAL_LINE);
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
    }

    private static void initMessages() {
        // intConstants[8] is 8, so the table has slots 0 to 7, which are exactly the slots
        // assigned below.
        messages = new String[intConstants[8]];
        messages[intConstants[0]] = "&b&lCustom Timer Help";
        messages[intConstants[1]] = "";
        messages[intConstants[2]] = " &7- &b/";
        messages[intConstants[3]] = " start <name> <duration> <text>";
        messages[intConstants[4]] = " &7- &b/";
        messages[intConstants[5]] = " stop <name>";
        messages[intConstants[6]] = " &7- &b/";
        messages[intConstants[7]] = " list";
    }

    // Base64-decodes the text, then XORs each char with the repeating key
    private static String xorDecode(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        StringBuilder sb = new StringBuilder();
        char[] chars = key.toCharArray();
        // Starting at 0, keyIndex % chars.length cycles through the key, so a 3-char key XORs text
        // chars with key chars 0, 1, 2, 0, 1, and so on. An empty key makes the modulo divide by
        // zero and throw ArithmeticException.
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
            // The key bytes are the digest of the key string, cut or zero-padded to
            // intConstants[8] = 8 bytes, the DES key length.
            SecretKeySpec secretKey = new SecretKeySpec(
                Arrays.copyOf(
                    digest.digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[8]
                ),
                "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, whether in the algorithm lookup, the key, the Base64 input or the
            // padding, is printed and returned to the caller as null.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // Unlike decryptDes, this uses the full digest as the key, with no truncation.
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
