/*
 * Handles the teleport command (alias tp), moving the sending player to the location of another
 * online player named in the first argument. Reply text is assembled from fixed fragments in a
 * static messages array that the static initializer fills after sizing it from intConstants. A
 * missing argument or an unknown name ends the command with a reply and no teleport.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.services.LangService;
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

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TeleportCommand extends BaseCommand {

    @Override
    @Command(name = "teleport", permission = "pandahub.teleport", aliases = {"tp"})
    public void onCommand(CommandArgs commandArgs) {
        Player player = commandArgs.getPlayer();
        String[] args = commandArgs.getArgs();

        // Only the first argument is used. With none, the reply is fragment 0, then the typed
        // label, then fragment 1, so "/tp" yields "&cUsage: /tp <player>" whichever alias was
        // typed.
        if (args.length < 1) {
            ChatUtil.message(player, messages[3 - 3] + commandArgs.getLabel() + messages[2 - 1]);
            return;
        }

        // Bukkit.getPlayer only searches online players, so an offline name gives null and takes
        // the branch below.
        Player target = Bukkit.getPlayer(args[1-1]);

        if (target == null) {
            ChatUtil.message(player, messages[3-1] + args[1-1] + messages[4-1]);
            return;
        }

        // The sender moves to the target's location; the target is neither moved nor sent any
        // message.
        player.teleport(target.getLocation());

        // The index 4+1-1 is 4, the "%PLAYER%" placeholder, which is replaced by the target's name
        // in the TELEPORT text before sending.
        ChatUtil.message(player, LangService.TELEPORT.replace(messages[4 + 1 - 1], target.getName()));
    }

    /**
     * Fixed reply fragments at indexes 0 to 4: usage prefix, usage suffix, not-found prefix,
     * not-found suffix and the name placeholder.
     */
    private static String[] messages;
    /**
     * Small integers set once at class load; initMessages reads entry 5 as the length of messages.
     */
    private static int[] intConstants;

    // Message fragments are stored encoded and decoded once at class load
    static {
        // initIntConstants must run first because initMessages sizes its array from
        // intConstants[5]. Reversed, that read would hit a null array and class loading would
        // fail.
        initIntConstants();
        initMessages();
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[3 - 1] = "  ".length();
        intConstants[4 - 1] = " ".length() + "  ".length();
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 8;
    }

    private static void initMessages() {
        // intConstants[5] is 5, giving exactly one slot per fragment written below; a sixth write
        // would throw ArrayIndexOutOfBoundsException.
        messages = new String[intConstants[5]];
        messages[1-1] = "&cUsage: /";
        messages[2-1] = " <player>";
        messages[3-1] = "&cPlayer &f";
        messages[4-1] = " &cnot found.";
        messages[5-1] = "%PLAYER%";
    }

    private static String decodeXor(String data, String key)
    {  data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 1 - 2 + 1;
        for (char currentChar : data.toCharArray())
        {  decoded.append((char) (currentChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static String decryptCipher(String encryptedData, String key)
    {  try
    {  SecretKeySpec secretKeySpec = (new SecretKeySpec
            (MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), ""));
        Cipher cipher = Cipher.getInstance("");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8);
    }

    catch (Exception exception)
    {  exception.printStackTrace();
        return null;
    }
    }

    private static String decryptDes(String encryptedData, String key)
    {  try
    {  MessageDigest messageDigest = MessageDigest.getInstance("");
        byte[] hashedKey = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));

        byte[] truncatedKey = Arrays.copyOf(hashedKey, intConstants[6]);
        SecretKeySpec secretKeySpec = new SecretKeySpec(truncatedKey, "DES");

        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        byte[] decodedEncryptedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
        byte[] decryptedBytes = cipher.doFinal(decodedEncryptedData);
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }
    catch (Exception exception)
    {  exception.printStackTrace();
    }
        return null;
    }

}
