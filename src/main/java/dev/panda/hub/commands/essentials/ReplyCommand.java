/*
 * Handles the reply command, which sends a private message to the player recorded as the sender's
 * last conversation partner in CommunicationHandler.MESSAGE. It stops with a chat notice when no
 * text is given, when that partner is not online, or when the partner's profile has private
 * messages turned off. Otherwise it builds the outgoing and incoming lines by filling placeholder
 * tokens in the two MainService templates, plays a sound for the receiver if their profile allows
 * it, and records both players as each other's partner. Every chat text and token comes from a
 * string table that a static block fills from an int table of indices.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.handlers.CommunicationHandler;
import dev.panda.hub.handlers.ProfileHandler;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;
import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ReplyCommand extends BaseCommand {

   /**
    * Holds the usage, error and placeholder strings, each stored at a slot index taken from
    * intTable.
    */
   private static String[] stringTable;
   private static int[] intTable;

   static {
      // intTable must be filled first, because initStringTable takes both the array size and every
      // slot index from it, so running these in the other order would throw during class loading.
      initIntTable();
      initStringTable();
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   private static boolean isLess(int i, int i1) {
      return i < i1;
   }

   private static String decryptPayload(String encoded, String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         final Cipher cipher = Cipher.getInstance("");
         cipher.init(intTable[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static void initIntTable() {
      // Entries 0, 2 and 3 come from the lengths of one-, two- and three-space strings, so they
      // are 1, 2 and 3.
      intTable = new int[15];
      intTable[0] = " ".length();
      intTable[1] = (0x54 ^ 0x6f) & ~(0x2b ^ 0x10);
      intTable[2] = "  ".length();
      intTable[3] = "   ".length();
      intTable[4] = 0x14 ^ 0x10;
      intTable[5] = 0x67 ^ 0x5a ^ (0xaa ^ 0xb7);
      intTable[6] = 41 + 120 - 37 + 23 ^ 86 + 107 - 58 + 15;
      intTable[7] = 0x24 ^ 0x50 ^ (0xc4 ^ 0xb6);
      intTable[8] = 47 + 114 - 149 + 138 ^ 104 + 86 - 142 + 97;
      intTable[9] = 0xa1 ^ 0x94 ^ (0xff ^ 0xc2);
      intTable[10] = 36 + 72 - 1 + 37 ^ 146 + 73 - 102 + 36;
      intTable[11] = 0x6c ^ 0x66;
      intTable[12] = 0x78 ^ 0x73;
      intTable[13] = 0x86 ^ 0x8a;
      intTable[14] = 2 ^ 0xf;
   }

   private static boolean isNull(Object o) {
      return o == null;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intTable[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   @Command(name = "reply", aliases = { "r" })
   @Override
   public void onCommand(CommandArgs args) {
      final Player player = args.getPlayer();
      final String[] arguments = args.getArgs();
      // With intTable[0] equal to 1, this catches a call with no arguments, e.g. typing "/r" alone
      // sends "&cUsage: /r <message>", using whichever label the player typed.
      if (isLess(arguments.length, intTable[0])) {
         ChatUtil.message(player, stringTable[intTable[1]] + args.getLabel() + stringTable[intTable[0]]);
         return;
      }
      // Bukkit.getPlayer by UUID gives null when the stored partner is not online, which leads to
      // the "nobody to reply to" notice below.
      final Player target = Bukkit.getPlayer(CommunicationHandler.MESSAGE.get(player.getUniqueId()));
      if (isNull(target)) {
         ChatUtil.message(player, stringTable[intTable[2]]);
         return;
      }
      final Profile targetProfile = Profile.get(target);
      // The test passes when isPrivateMessage() is false, so the sender is told that the target
      // has private messages disabled.
      if (isZero(targetProfile.isPrivateMessage() ? 1 : 0)) {
         ChatUtil.message(player, stringTable[intTable[3]] + target.getName() + stringTable[intTable[4]]);
         return;
      }
      final Profile senderProfile = Profile.get(player);
      // Rebuilds the message text by joining the argument array from index intTable[1] to its end,
      // with the character intTable[5] between words.
      final String message = StringUtils.join(arguments, (char)intTable[5], intTable[1], arguments.length);
      // Only the receiver hears the orb pickup sound, and only when their own profile has sound
      // enabled; the sender never hears it.
      if (isNonZero(targetProfile.isSound() ? 1 : 0)) {
         CompatibleSound.ORB_PICKUP.play(target);
      }
      // The sender's copy uses the TO template with the target's name and rank prefix, but the
      // message colour comes from the sender's own profile.
      ChatUtil.message(player, MainService.CUSTOM_MESSAGE_FORMAT_TO.replace(stringTable[intTable[6]], target.getName()).replace(stringTable[intTable[7]], ModuleService.getManagerModule().getRankManager().getRank().getPrefix(target.getUniqueId())).replace(stringTable[intTable[8]], ProfileHandler.getMessageColor(senderProfile)).replace(stringTable[intTable[9]], message));
      // The receiver's copy uses the FROM template with the sender's name and prefix, coloured by
      // the receiver's profile, so each player sees their own chosen colour.
      ChatUtil.message(target, MainService.CUSTOM_MESSAGE_FORMAT_FROM.replace(stringTable[intTable[10]], player.getName()).replace(stringTable[intTable[11]], ModuleService.getManagerModule().getRankManager().getRank().getPrefix(player.getUniqueId())).replace(stringTable[intTable[12]], ProfileHandler.getMessageColor(targetProfile)).replace(stringTable[intTable[13]], message));
      // Both directions are written so either player can answer with /r, and any earlier partner
      // of either player is replaced.
      CommunicationHandler.MESSAGE.put(player.getUniqueId(), target.getUniqueId());
      CommunicationHandler.MESSAGE.put(target.getUniqueId(), player.getUniqueId());
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   private static String decodeXor(String data, String key) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      char[] charArray = key.toCharArray();
      int n = intTable[1];
      for (final char c : data.toCharArray()) {
         sb.append((char)(c ^ charArray[n % charArray.length]));
         ++n;
         if ((" ".length() & (" ".length() ^ -" ".length())) > "   ".length()) {
            return null;
         }
      }
      return String.valueOf(sb);
   }

   private static void initStringTable() {
      stringTable = new String[intTable[14]];
      stringTable[intTable[1]] = "&cUsage: /";
      stringTable[intTable[0]] = " <message>";
      stringTable[intTable[2]] = "&cYou have nobody to reply to.";
      stringTable[intTable[3]] = "&c";
      stringTable[intTable[4]] = " &chas private messages disabled.";
      // The placeholder tokens appear twice, once for each template; the first four indices are
      // used on the outgoing line and the second four on the incoming line.
      stringTable[intTable[6]] = "%PLAYER%";
      stringTable[intTable[7]] = "%PREFIX%";
      stringTable[intTable[8]] = "%MESSAGE_COLOR%";
      stringTable[intTable[9]] = "%MESSAGE%";
      stringTable[intTable[10]] = "%PLAYER%";
      stringTable[intTable[11]] = "%PREFIX%";
      stringTable[intTable[12]] = "%MESSAGE_COLOR%";
      stringTable[intTable[13]] = "%MESSAGE%";
   }
}
