/*
 * Handles the skull command, which gives the sender a player-head item whose owner is the player
 * name given as the first argument. It needs at least one argument, and any further arguments are
 * ignored. The head is built by ItemBuilder from the server's human skull material, with its data
 * value set from the int table. A static block fills the int table before the string table, since
 * the string table's size and slots are taken from it.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;
import dev.panda.hub.utilities.compatibility.material.CompatibleMaterial;
import dev.panda.hub.utilities.item.ItemBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class SkullCommand extends BaseCommand {

   private static int[] intConstants;
   private static String[] stringConstants;

   static {
      // Must run before initStringConstants, which reads intConstants for its array length and
      // slot indices.
      initIntConstants();
      initStringConstants();
   }

   @Command(name = "skull", permission = "pandahub.skull")
   @Override
   public void onCommand(CommandArgs args) {
      final Player player = args.getPlayer();
      final String[] arguments = args.getArgs();
      // intConstants[0] is 1, so this catches a call with no name, e.g. "/skull" alone replies
      // "&cUsage: /skull <player>".
      if (isLess(arguments.length, intConstants[0])) {
         ChatUtil.message(player, stringConstants[intConstants[1]] + args.getLabel() + stringConstants[intConstants[0]]);
         return;
      }
      final PlayerInventory inventory = player.getInventory();
      // addItem takes an array of stacks; this one has a single slot for the head.
      final ItemStack[] stacks = new ItemStack[intConstants[0]];
      stacks[intConstants[1]] = this.getSkull(arguments[intConstants[1]]);
      inventory.addItem(stacks);
   }

   private static String decodeXor(String data, String key) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      char[] charArray = key.toCharArray();
      int n = intConstants[1];
      for (final char c : data.toCharArray()) {
         sb.append((char)(c ^ charArray[n % charArray.length]));
         ++n;
         if (((0xaa ^ 0x8b ^ (0x5e ^ 0x7b)) & (0x1c ^ 0x44 ^ (0x65 ^ 0x39) ^ -" ".length())) < -" ".length()) {
            return null;
         }
      }
      return String.valueOf(sb);
   }

   private ItemStack getSkull(String username) {
      // The data value is intConstants[2], which is 3; on legacy skull items that value selects
      // the player head, and owner sets whose skin it shows.
      return new ItemBuilder(CompatibleMaterial.HUMAN_SKULL.getMaterial()).data(intConstants[2]).owner(username).build();
   }

   private static void initIntConstants() {
      intConstants = new int[5];
      // Entries 0, 2 and 3 come from string lengths and are 1, 3 and 2; entry 3 sizes the
      // two-entry string table.
      intConstants[0] = " ".length();
      intConstants[1] = (0x38 ^ 0x2e) & ~(0x96 ^ 0x80);
      intConstants[2] = "   ".length();
      intConstants[3] = "  ".length();
      intConstants[4] = 0x92 ^ 0xb5 ^ (0xb2 ^ 0x9d);
   }

   private static void initStringConstants() {
      stringConstants = new String[intConstants[3]];
      stringConstants[intConstants[1]] = "&cUsage: /";
      stringConstants[intConstants[0]] = " <player>";
   }

   private static boolean isLess(int a1, int a2) {
      return a1 < a2;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
}
