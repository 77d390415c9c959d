/*
 * Handles the stop subcommand. Given at least one argument, it capitalizes the name and looks up
 * the timer in the custom timer manager. It then either reports that no such timer is running, or
 * calls cancel on the timer and confirms. The minimum argument count and the message slots come
 * from intConstants, so the static initializer fills that array before messages.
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
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.CommandSender;

public class CustomTimerStopCommand extends BaseCommand {
   /**
    * Shared indexes: the minimum argument count, the name's argument position, the message array
    * size and the message slots.
    */
   private static int[] intConstants;
   /**
    * Chat texts by slot; two prefix and suffix pairs are wrapped around the timer name.
    */
   private static String[] messages;

   @Override
   @Command(
      name = "customtimer.stop",
      aliases = {"customt.stop", "ctimer.stop", "ct.stop"},
      inGameOnly = false
   )
   public void onCommand(CommandArgs commandArgs) {
      CommandSender sender = commandArgs.getSender();
      String[] args = commandArgs.getArgs();
      // With no arguments the sender gets only the usage line, since one argument is required.
      if (isLessThan(args.length, intConstants[0])) {
         ChatUtil.sender(sender, messages[intConstants[1]]);
         return;
      }
      // Capitalized the same way as in the start command, so the lookup matches the form a timer
      // was created under.
      String timerName = ChatUtil.capitalize(args[intConstants[1]]);
      CustomTimer timer = ModuleService.getManagerModule().getCustomTimerManager().getCustomTimer(timerName);
      // A null result means no timer is registered under that name, so nothing is cancelled.
      if (isNull(timer)) {
         ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(messages[intConstants[0]])
               .append(timerName).append(messages[intConstants[2]])));
         return;
      }
      // Stopping is left entirely to the timer's own cancel; the command makes no further manager
      // call.
      timer.cancel();
      ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(messages[intConstants[3]])
            .append(timerName).append(messages[intConstants[4]])));
   }

   static {
      // Order matters: initMessages reads its array size and slots from intConstants.
      initConstants();
      initMessages();
   }

   private static void initMessages() {
      // The size comes from intConstants[5], so each slot assigned below must be smaller than it.
      messages = new String[intConstants[5]];
      messages[intConstants[1]] = "&cUsage: /customtimer stop <name>";
      messages[intConstants[0]] = "&cCustom timer &f";
      messages[intConstants[2]] = " &cis not running.";
      messages[intConstants[3]] = "&aCustom timer &f";
      messages[intConstants[4]] = " &ahas been stopped.";
   }

   private static boolean isLessThan(int value, int limit) {
      return value < limit;
   }

   private static void initConstants() {
      intConstants = new int[6];
      // 1 is both the minimum argument count and the slot of the not-running prefix.
      intConstants[0] = " ".length();
      intConstants[1] = (0x45 ^ 0x73 ^ "  ".length()) & (" ".length() ^ (0x96 ^ 0xa3) ^ -" ".length());
      // 2 is the slot of the not-running suffix.
      intConstants[2] = "  ".length();
      // 3 is the slot of the stopped-confirmation prefix.
      intConstants[3] = "   ".length();
      intConstants[4] = 0x1c ^ 0x18;
      intConstants[5] = 9 + 115 - 33 + 46 ^ 114 + 100 - 90 + 16;
   }

   // decodes Base64 text and decrypts it with a key derived from the hashed key text
   private static String keyedDecrypt(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[2], keySpec);
         byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(encrypted);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   // decodes Base64 text and XORs each character with the repeating key
   private static String xorDecrypt(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[1];

      while(isLessThan(index, length)) {
         char current = chars[index];
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         if (-" ".length() != -" ".length()) {
            return null;
         }
      }

      return String.valueOf(result);
   }
}
