/*
 * Handles the teleportposition command (alias tppos), moving the sender to whole-number x, y, z
 * coordinates in the world they are in now. The three arguments are parsed with
 * JavaUtil.tryParseInt, whose null result marks a bad number, and all three must parse before any
 * move happens. Reply text comes from a three-entry static messages array filled at class load,
 * with slot positions taken from intConstants.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.utilities.JavaUtil;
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

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TeleportPositionCommand extends BaseCommand {
    @Override
    @Command(name = "teleportposition", permission = "pandahub.teleportposition", aliases = {"tppos"})
    public void onCommand(CommandArgs command) {
        Player player = command.getPlayer();
        String[] args = command.getArgs();

        // Fewer than three arguments gives "&cUsage: /<label> <x> <y> <z>". A fourth or later
        // argument is ignored.
        if (args.length < 3) {
            ChatUtil.message(player, messages[0x0] + command.getLabel() + messages[0x1]);
            return;
        }

        Integer x = JavaUtil.tryParseInt(args[0x0]);
        Integer y = JavaUtil.tryParseInt(args[0x1]);
        Integer z = JavaUtil.tryParseInt(args[0x2]);

        // One unparsable coordinate, as in "10 abc 5", cancels the whole move and sends only the
        // invalid-coordinates line.
        if (x != null && y != null && z != null) {
            // The ints widen to doubles, so "10 64 -3" lands on the block corner (10.0, 64.0,
            // -3.0) with no centering. This constructor leaves yaw and pitch at 0, so the player's
            // facing resets, and a successful move sends no message.
            Location location = new Location(player.getWorld(), x, y, z);
            player.teleport(location);
        } else {
            ChatUtil.message(player, messages[0x2]);
        }
    }

    private static String[] messages;
    private static int[] intConstants;

    // Message fragments are stored encoded and decoded once at class load
    static {
        // Order matters: initMessages reads intConstants, so swapping these calls would make class
        // loading fail on a null array.
        initIntConstants();
        initMessages();
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        // Entry 0 (3) is the length of messages, and entries 1 to 3 (0, 1, 2) are the slot
        // positions initMessages writes to.
        intConstants[0] = 0x3;
        intConstants[1] = 0x0;
        intConstants[2] = 0x1;
        intConstants[3] = 0x2;
        intConstants[4] = 0x8;
    }

    private static void initMessages() {
        messages = new String[intConstants[0]];
        messages[intConstants[1]] = "&cUsage: /";
        messages[intConstants[2]] = " <x> <y> <z>";
        messages[intConstants[3]] = "&cInvalid coordinates.";
    }

    private static String decryptDes(String encryptedData, String key)
    {  try
    {  MessageDigest messageDigest = MessageDigest.getInstance("");
        byte[] hashedKey = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] truncatedKey = Arrays.copyOf(hashedKey, intConstants[4]);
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
