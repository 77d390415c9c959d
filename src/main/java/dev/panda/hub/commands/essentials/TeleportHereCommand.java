/*
 * Handles the teleporthere command (aliases tphere and s), pulling a named online player to the
 * sender's location and telling both players. Reply text comes from a static messages array that
 * the static initializer fills using slot positions stored in intConstants, so onCommand relies on
 * that class-load setup. With no argument or no matching online player, only the sender gets an
 * error line.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TeleportHereCommand extends BaseCommand {

    @Override
    @Command(name = "teleporthere", permission = "pandahub.teleporthere", aliases = {"tphere", "s"})
    public void onCommand(CommandArgs command) {
        Player player = command.getPlayer();
        String[] args = command.getArgs();

        // The usage reply is fragment 0, then the typed label, then fragment 1, so "/s" yields
        // "&cUsage: /s <player>". Arguments after the first are ignored.
        if (args.length < 1) {
            ChatUtil.message(player, messages[0x0] + command.getLabel() + messages[0x1]);
            return;
        }

        Player target = Bukkit.getPlayer(args[0]);

        if (target == null) {
            ChatUtil.message(player, messages[0x2] + args[0] + messages[0x3]);
            return;
        }

        // The direction is the reverse of teleport: the target moves and the sender stays put.
        // Naming yourself moves you onto your own spot and still sends both messages.
        target.teleport(player.getLocation());

        // Fragments 4 and 5 are both "%PLAYER%". The sender's text gets the target's name, and the
        // target's text gets the sender's name.
        ChatUtil.message(player, LangService.TELEPORT_HERE_PLAYER.replace(messages[0x4], target.getName()));
        ChatUtil.message(target, LangService.TELEPORT_HERE_TARGET.replace(messages[0x5], player.getName()));
    }

    private static int[] intConstants;
    private static String[] messages;

    // Message fragments are stored encoded and decoded once at class load
    static {
        initIntConstants();
        initMessages();
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = 0x1;
        // The innermost (0x0 ^ 0x0) is 0, and ANDing with 0 keeps every level at 0. So entry 1 is
        // 0 and marks the first slot of messages.
        intConstants[1] = (0x21 ^ 0x52) & ((0x0 ^ 0x1) & ((0x0 ^ 0x0) & (0xd6 & 0x9f)));
        intConstants[2] = 0x2;
        intConstants[3] = 0x3;
        intConstants[4] = 0x4;
        intConstants[5] = 0x5;
        intConstants[6] = 0x6;
    }

    private static void initMessages() {
        // Size 6 matches slots 0 to 5. initIntConstants has to run first, or this read hits a null
        // array.
        messages = new String[intConstants[6]];
        messages[intConstants[1]] = "&cUsage: /";
        messages[intConstants[0]] = " <player>";
        messages[intConstants[2]] = "&cPlayer &f";
        messages[intConstants[3]] = " &cnot found.";
        messages[intConstants[4]] = "%PLAYER%";
        messages[intConstants[5]] = "%PLAYER%";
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


}
