/*
 * Switches the calling player between survival, creative and adventure from a mode name or its
 * number, and replies with a usage, invalid-mode, already-in-mode or changed message. A static
 * initializer first fills an integer table and then a string table whose size and slots come from
 * those integers. onCommand reads every literal and index through the two tables. The
 * language-service templates have their %GAMEMODE% placeholder replaced with the mode name before
 * sending.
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

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class GamemodeCommand extends BaseCommand {
   /**
    * Small integers used as array indices, sizes and loop starts; filled before stringConstants,
    * which depends on them.
    */
   private static int[] intConstants;
   /**
    * Message fragments, accepted argument words and the placeholder token, each read by an index
    * taken from intConstants.
    */
   private static String[] stringConstants;

   private static void initIntConstants() {
      intConstants = new int[15];
      // Some values come from string lengths, e.g. " ".length() gives 1.
      intConstants[0] = " ".length();
      intConstants[1] = (0x96 ^ 0x90) & ~(0x4C ^ 0x4A);
      intConstants[2] = "  ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = 0x9C ^ 0x98;
      intConstants[5] = 0xA9 ^ 0xAC;
      intConstants[6] = 0x16 ^ 0x63 ^ (0x56 ^ 0x25);
      intConstants[7] = 122 + 92 - 146 + 68 ^ 134 + 74 - 104 + 39;
      intConstants[8] = 156 + 78 - 223 + 174 ^ 109 + 34 - 81 + 115;
      intConstants[9] = 0xB7 ^ 0xBE;
      intConstants[10] = 0x68 ^ 0x35 ^ (0xF8 ^ 0xAF);
      intConstants[11] = 0x7D ^ 0x76;
      intConstants[12] = 0xBC ^ 0xB0;
      intConstants[13] = 0x67 ^ 0x6A;
      intConstants[14] = 103 + 75 - 121 + 131 ^ 134 + 173 - 196 + 67;
   }

   // Base64-decodes the input, then XORs it with the repeating key characters
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decoded = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[1];

      while (isLessThan(index, length)) {
         char current = chars[index];
         decoded.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         if ("  ".length() <= -" ".length()) {
            return null;
         }
      }

      return String.valueOf(decoded);
   }

   private static boolean isSameReference(Object first, Object second) {
      return first == second;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   // Decrypts Base64 input with a key derived from the digest of the key string
   private static String digestKeyDecrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // Mode 2 is the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
      }

      return null;
   }

   // Decrypts Base64 input with DES, using the first bytes of the key string's digest
   private static String desDecrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // As in digestKeyDecrypt, any failure ends in a printed stack trace and a null result.
         exception.printStackTrace();
      }

      return null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initStringConstants() {
      // The array length comes from intConstants[14], so initIntConstants must already have run.
      stringConstants = new String[intConstants[14]];
      stringConstants[intConstants[1]] = "&cUsage: /";
      stringConstants[intConstants[0]] = " <survival|creative|adventure>";
      stringConstants[intConstants[2]] = "survival";
      stringConstants[intConstants[3]] = "0";
      stringConstants[intConstants[4]] = "%GAMEMODE%";
      stringConstants[intConstants[5]] = "creative";
      stringConstants[intConstants[6]] = "1";
      stringConstants[intConstants[7]] = "%GAMEMODE%";
      stringConstants[intConstants[8]] = "adventure";
      stringConstants[intConstants[9]] = "2";
      stringConstants[intConstants[10]] = "%GAMEMODE%";
      stringConstants[intConstants[11]] = "&cInvalid gamemode &f";
      stringConstants[intConstants[12]] = "&c.";
      stringConstants[intConstants[13]] = "%GAMEMODE%";
   }

   static {
      // The order matters: initStringConstants indexes with intConstants, which would still be
      // null if this ran second.
      initIntConstants();
      initStringConstants();
   }

   /**
    * Declares the command name, the permission node it needs and the gm alias.
    */
   @Command(
      name = "gamemode",
      permission = "pandahub.gamemode",
      aliases = {"gm"}
   )
   @Override
   public void onCommand(CommandArgs command) {
      Player player = command.getPlayer();
      String[] args = command.getArgs();
      // With fewer arguments than intConstants[0] (one), only usage is printed, built from the
      // label actually typed, e.g. "/gm" gives "&cUsage: /gm <survival|creative|adventure>".
      if (isLessThan(args.length, intConstants[0])) {
         ChatUtil.message(player, String.valueOf((new StringBuilder()).append(stringConstants[intConstants[1]]).append(command.getLabel()).append(stringConstants[intConstants[0]])));
      } else {
         // Both the name and the number are matched case-insensitively, so "survival", "SURVIVAL"
         // or "0" lead here. The ternaries turn each boolean into 1 or 0 for isZero and isNonZero.
         if (!isZero(args[intConstants[1]].equalsIgnoreCase(stringConstants[intConstants[2]]) ? 1 : 0) || isNonZero(args[intConstants[1]].equalsIgnoreCase(stringConstants[intConstants[3]]) ? 1 : 0)) {
            // Enum constants are single instances, so identity comparison is enough. A player
            // already in survival gets GAMEMODE_ALREADY, and the mode is left unchanged.
            if (isSameReference(player.getGameMode(), GameMode.SURVIVAL)) {
               ChatUtil.message(player, LangService.GAMEMODE_ALREADY.replace(stringConstants[intConstants[4]], player.getGameMode().name()));
               return;
            }

            player.setGameMode(GameMode.SURVIVAL);
            "".length();
            if ("   ".length() < 0) {
               return;
            }
         } else if (isZero(args[intConstants[1]].equalsIgnoreCase(stringConstants[intConstants[5]]) ? 1 : 0) && !isNonZero(args[intConstants[1]].equalsIgnoreCase(stringConstants[intConstants[6]]) ? 1 : 0)) {
            if (isZero(args[intConstants[1]].equalsIgnoreCase(stringConstants[intConstants[8]]) ? 1 : 0) && !isNonZero(args[intConstants[1]].equalsIgnoreCase(stringConstants[intConstants[9]]) ? 1 : 0)) {
               // Neither "adventure" nor "2" matched, so the argument is echoed back, e.g. "fly"
               // gives "&cInvalid gamemode &ffly&c.".
               ChatUtil.message(player, String.valueOf((new StringBuilder()).append(stringConstants[intConstants[11]]).append(args[intConstants[1]]).append(stringConstants[intConstants[12]])));
               return;
            }

            // Same already-in-mode guard as the survival branch, returning before any change.
            if (isSameReference(player.getGameMode(), GameMode.ADVENTURE)) {
               ChatUtil.message(player, LangService.GAMEMODE_ALREADY.replace(stringConstants[intConstants[10]], player.getGameMode().name()));
               return;
            }

            player.setGameMode(GameMode.ADVENTURE);
            "".length();
            if (null != null) {
               return;
            }
         } else {
            // Creative input ends up here. It is guarded like the other modes so the changed
            // message is sent only when the mode really changes.
            if (isSameReference(player.getGameMode(), GameMode.CREATIVE)) {
               ChatUtil.message(player, LangService.GAMEMODE_ALREADY.replace(stringConstants[intConstants[7]], player.getGameMode().name()));
               return;
            }

            player.setGameMode(GameMode.CREATIVE);
            "".length();
            if (-" ".length() >= 0) {
               return;
            }
         }

         // Each branch that sets a mode falls through to here. The placeholder is filled from the
         // mode read back from the player after the change.
         ChatUtil.message(player, LangService.GAMEMODE_CHANGED.replace(stringConstants[intConstants[13]], String.valueOf(player.getGameMode())));
      }
   }
}
