/*
 * Handles the start subcommand: it checks that a name, a duration and text were given, refuses a
 * name that already has a timer, parses the duration, and rejects a failed parse or any value
 * under 1000. It then registers a new CustomTimer and reports back. The timer starts at the
 * current time and ends that many milliseconds later. Argument positions, array sizes and message
 * slots all come from intConstants, which the static initializer fills before messages, so every
 * message and index lookup depends on that order.
 */
package dev.panda.hub.commands.customtimer.subcommand;

import dev.panda.hub.managers.customtimer.CustomTimer;
import dev.panda.hub.module.ModuleService;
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

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;

public class CustomTimerStartCommand extends BaseCommand {
   /**
    * Indexes and counts shared by onCommand and initMessages: argument positions, the minimum
    * argument count, the message array size and the message slots, set once when the class loads.
    */
   private static int[] intConstants;
   /**
    * Chat texts stored at slots from intConstants; several are a prefix and suffix that onCommand
    * wraps around the timer name or the raw duration text.
    */
   private static String[] messages;

   @Override
   @Command(
      name = "customtimer.start",
      aliases = {"customt.start", "ctimer.start", "ct.start"},
      inGameOnly = false
   )
   public void onCommand(CommandArgs commandArgs) {
      CommandSender sender = commandArgs.getSender();
      String[] args = commandArgs.getArgs();
      // Fewer than three arguments (name, duration and text) gets only the usage line and creates
      // nothing.
      if (isLessThan(args.length, intConstants[0])) {
         ChatUtil.sender(sender, messages[intConstants[1]]);
         return;
      }
      // The name is capitalized before both the lookup and the creation, so the timer is checked
      // and stored under the same form.
      String timerName = ChatUtil.capitalize(args[intConstants[1]]);
      // A non-null lookup means a timer with that name is already registered, so a second one is
      // refused.
      if (isNotNull(ModuleService.getManagerModule().getCustomTimerManager().getCustomTimer(timerName))) {
         ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(messages[intConstants[2]])
               .append(timerName).append(messages[intConstants[3]])));
         return;
      }
      // args[1] holds the duration, and the parsed value is treated as milliseconds because it is
      // added to the current time below.
      long duration = JavaUtil.formatLong(args[intConstants[2]]);
      // A parse result of exactly -1 counts as an unreadable duration, and the raw argument is
      // echoed between two message parts.
      if (isZero(compareLongs(duration, -1L))) {
         ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(messages[intConstants[0]])
               .append(args[intConstants[2]]).append(messages[intConstants[4]])));
         return;
      }
      // durations below one second are rejected
      if (isNegative(compareLongs(duration, 1000L))) {
         ChatUtil.sender(sender, messages[intConstants[5]]);
         return;
      }
      // the remaining arguments, joined with spaces, form the timer's text
      String timerText = StringUtils.join(args, (char) intConstants[6], intConstants[3], args.length);
      // With a duration of 60000 and a current time T, the timer spans T to T+60000; the two
      // currentTimeMillis calls are separate clock reads.
      ModuleService.getManagerModule().getCustomTimerManager().createTimer(new CustomTimer(timerName,
            System.currentTimeMillis(), System.currentTimeMillis() + duration, timerText));
      // The confirmation is built like the errors: a prefix, then the capitalized name, then a
      // suffix.
      ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(messages[intConstants[7]])
            .append(timerName).append(messages[intConstants[8]])));
   }

   static {
      // initConstants must run first, because initMessages takes its array size and slots from
      // intConstants and would hit a null array otherwise.
      initConstants();
      initMessages();
   }

   private static boolean isLessThan(int value, int limit) {
      return value < limit;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   /**
    * A three-way comparison returning -1, 0 or 1. For example, compareLongs(999, 1000) gives -1,
    * which isNegative turns into the under-one-second rejection, while 1000 gives 0 and is
    * accepted.
    */
   private static int compareLongs(long first, long second) {
      return first < second ? -1 : first == second ? 0 : 1;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initConstants() {
      intConstants = new int[10];
      // Several entries are string lengths. Here 3 is the minimum argument count and also the slot
      // of the invalid-duration prefix.
      intConstants[0] = "   ".length();
      intConstants[1] = (0x3c ^ 0x21) & ~(0x8a ^ 0x97);
      // 1 is the duration's argument position and the slot of the duplicate-name prefix.
      intConstants[2] = " ".length();
      // 2 is where the timer text starts in args and the slot of the duplicate-name suffix.
      intConstants[3] = "  ".length();
      intConstants[4] = 27 + 62 - 61 + 134 ^ 7 + 48 - 19 + 130;
      intConstants[5] = 0x79 ^ 0x7c;
      intConstants[6] = 0xac ^ 0x8c;
      intConstants[7] = 97 + 99 - 168 + 109 ^ 66 + 6 - 29 + 100;
      intConstants[8] = 0x4d ^ 0x1e ^ (0xcd ^ 0x99);
      intConstants[9] = 0x88 ^ 0x80;
   }

   private static void initMessages() {
      // The array length comes from intConstants[9], so every slot assigned below must be smaller
      // than it.
      messages = new String[intConstants[9]];
      messages[intConstants[1]] = "&cUsage: /customtimer start <name> <duration> <text>";
      messages[intConstants[2]] = "&cCustom timer &f";
      messages[intConstants[3]] = " &cis already running.";
      messages[intConstants[0]] = "&cInvalid duration &f";
      messages[intConstants[4]] = "&c.";
      messages[intConstants[5]] = "&cThe duration must be at least 1 second.";
      messages[intConstants[7]] = "&aCustom timer &f";
      messages[intConstants[8]] = " &ahas been started.";
   }

   // decodes Base64 text and decrypts it with DES, using the first bytes of the hashed key
   private static String desDecrypt(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         digest.update(key.getBytes(StandardCharsets.UTF_8));
         byte[] keyBytes = digest.digest();
         keyBytes = Arrays.copyOf(keyBytes, intConstants[9]);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], keySpec);
         byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(encrypted);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // decodes Base64 text and decrypts it with a key derived from the hashed key text
   private static String keyedDecrypt(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[3], keySpec);
         byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(encrypted);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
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
         if ("   ".length() != "   ".length()) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }
}
