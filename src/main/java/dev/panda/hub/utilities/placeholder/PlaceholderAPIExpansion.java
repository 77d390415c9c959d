/*
 * Registers a PlaceholderAPI expansion under the identifier "pandahub" that resolves per-player
 * values: the profile's chat and message colors, and the player's queue server, position and size.
 * onPlaceholderRequest matches the requested name against fixed strings held in stringTable, which
 * it reaches through indexes stored in constants. The static block fills both arrays, constants
 * first. Queue values come from the queue held by ModuleService's manager module and fall back to
 * "None" or "0" when the player is not queued.
 */
package dev.panda.hub.utilities.placeholder;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.ProfileHandler;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.profile.Profile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlaceholderAPIExpansion extends PlaceholderExpansion {

   /**
    * Eleven entries: the author, the identifier, the empty reply for a missing player, the five
    * placeholder names and their three fallbacks.
    */
   private static String[] stringTable;
   /**
    * Slot 0 holds 1, slot 1 holds 0, and slots 2 through 11 each hold their own index.
    */
   private static int[] constants;


   @NotNull
   public String getVersion() {
      // Reads the version from the plugin's own description, so the expansion reports the plugin's
      // version.
      return PandaHub.get().getDescription().getVersion();
   }

   // Decrypts Base64 input with a cipher keyed by the full digest of the given key.
   private static String decryptWithDigestKey(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   public boolean persist() {
      // constants[0] is 1, so this returns true and PlaceholderAPI keeps the expansion registered
      // across its reloads.
      return constants[0] != 0;
   }

   private static void initConstants() {
      constants = new int[12];
      constants[0] = " ".length();
      constants[1] = 0;
      constants[2] = "  ".length();
      constants[3] = "   ".length();
      constants[4] = 49 ^ 53;
      constants[5] = 5;
      constants[6] = 6;
      constants[7] = 7;
      constants[8] = 8;
      constants[9] = 9;
      constants[10] = 10;
      constants[11] = 11;
   }

   public String onPlaceholderRequest(Player player, @NotNull String identifier) {
      if (player == null) {
         // A missing player gets an empty string rather than null, so the placeholder is replaced
         // with nothing.
         return stringTable[constants[2]];
      } else {
         if (identifier.equals(stringTable[constants[3]])) {
            // The profile is looked up only for the two color names, and the ProfileHandler
            // helpers build the reply from it.
            Profile profile = Profile.get(player);
            return ProfileHandler.getChatColor(profile);
         } else if (identifier.equals(stringTable[constants[4]])) {
            Profile profile = Profile.get(player);
            return ProfileHandler.getMessageColor(profile);
         } else {
            String result;
            // For %pandahub_queue_server%, the result starts as "None" and is replaced by the
            // queued server's name only when the player is in a queue.
            if (identifier.equals(stringTable[constants[5]])) {
               result = stringTable[constants[6]];
               if (ModuleService.getManagerModule().getQueueManager().getQueue().isInQueue(player)) {
                  result = ModuleService.getManagerModule().getQueueManager().getQueue().getServer(player);
               }

               return result;
            } else if (identifier.equals(stringTable[constants[7]])) {
               result = stringTable[constants[8]];
               if (ModuleService.getManagerModule().getQueueManager().getQueue().isInQueue(player)) {
                  result = String.valueOf(ModuleService.getManagerModule().getQueueManager().getQueue().getPosition(player));
               }

               return result;
            } else if (identifier.equals(stringTable[constants[9]])) {
               result = stringTable[constants[10]];
               if (ModuleService.getManagerModule().getQueueManager().getQueue().isInQueue(player)) {
                  result = String.valueOf(ModuleService.getManagerModule().getQueueManager().getQueue().getSize(player));
               }

               return result;
            } else {
               // Any other name returns null, which PlaceholderAPI treats as an unknown
               // placeholder.
               return null;
            }
         }
      }
   }

   @NotNull
   public String getAuthor() {
      return stringTable[constants[1]];
   }

   public boolean canRegister() {
      return constants[0] != 0;
   }

   @NotNull
   public String getIdentifier() {
      // "pandahub" is the prefix PlaceholderAPI matches in placeholders of the form
      // %pandahub_name%.
      return stringTable[constants[0]];
   }

   // Decrypts Base64 input with DES, using a key derived from a digest of the given key.
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // Base64-decodes the input and XORs it with the repeating key.
   private static String decryptXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = constants[1]; i < length; ++i) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(builder);
   }

   static {
      // Constants are built first because initStrings sizes its array as constants[11] and stores
      // each entry through constants.
      initConstants();
      initStrings();
   }

   private static void initStrings() {
      // The array is sized 11, and the last slot filled is index 10, the "0" fallback for
      // queue_size.
      stringTable = new String[constants[11]];
      stringTable[constants[1]] = "Panda";
      stringTable[constants[0]] = "pandahub";
      stringTable[constants[2]] = "";
      stringTable[constants[3]] = "chat_color";
      stringTable[constants[4]] = "message_color";
      stringTable[constants[5]] = "queue_server";
      stringTable[constants[6]] = "None";
      stringTable[constants[7]] = "queue_position";
      stringTable[constants[8]] = "0";
      stringTable[constants[9]] = "queue_size";
      stringTable[constants[10]] = "0";
   }

}
