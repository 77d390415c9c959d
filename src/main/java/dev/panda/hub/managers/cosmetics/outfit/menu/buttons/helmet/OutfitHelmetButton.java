/*
 * Builds a leather helmet button in a given color and equips it on click if the player holds a
 * matching permission. The permission suffix is taken back from the button's own display name: the
 * " Helmet" suffix and color codes are removed, spaces are dropped and the rest is lower-cased.
 * Either that specific node or pandahub.outfit.all equips the helmet, clears the rainbow flag,
 * plays a success sound and closes the inventory; without either, a fail sound and a chat message
 * follow.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons.helmet;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import java.beans.ConstructorProperties;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * OutfitHelmetButton - Button for selecting helmets in the outfit editor menu.
 */
public class OutfitHelmetButton extends Button {
   /**
    * Display name prefix and also the source of the permission suffix, so renaming a helmet
    * changes which permission unlocks it.
    */
   private final String name;
   /**
    * Dye applied to both the displayed and the equipped leather helmet.
    */
   private final Color color;
   /**
    * Text pieces for the item name, the permission derivation and the denial message.
    */
   private static String[] STRINGS;

   // Decodes the obfuscated string constants used below.
   static {
      STRINGS = new String[8];
      STRINGS[0] = " Helmet";
      STRINGS[1] = " Helmet";
      STRINGS[2] = "";
      STRINGS[3] = " ";
      STRINGS[4] = "";
      STRINGS[5] = "pandahub.outfit.";
      STRINGS[6] = "pandahub.outfit.all";
      STRINGS[7] = "&cYou don't have permission to use this outfit.";
   }

   @ConstructorProperties({"name", "color"})
   public OutfitHelmetButton(String name, Color color) {
      this.name = name;
      this.color = color;
   }

   @Override
   public ItemStack getButtonItem(Player player) {
      // Each call builds a new item, so the helmet that gets equipped is a fresh stack matching
      // the one displayed.
      return new ItemBuilder(Material.LEATHER_HELMET).name(this.name + STRINGS[0]).armorColor(this.color).build();
   }

   @Override
   public void clicked(Player player, int slot, ClickType clickType, int hotbarSlot) {
      // Worked example: a name of "Light Blue" gives the display name "Light Blue Helmet", and
      // removing " Helmet" (every occurrence) and stripping color leaves "Light Blue".
      String helmetName = ChatColor.stripColor(this.getButtonItem(player).getItemMeta().getDisplayName().replace(STRINGS[1], STRINGS[2]));
      // Continuing the example, dropping spaces and lower-casing gives "lightblue", so the checked
      // node is pandahub.outfit.lightblue.
      String perm = helmetName.replace(STRINGS[3], STRINGS[4]).toLowerCase();
      // The specific node is checked first, and the all node is a fallback that grants every
      // helmet; both branches do the same work.
      if (player.hasPermission(STRINGS[5] + perm)) {
         player.getInventory().setHelmet(this.getButtonItem(player));
         Profile.get(player).setRainbowOutfit(false);
         this.playSuccess(player);
         player.closeInventory();
      } else if (player.hasPermission(STRINGS[6])) {
         player.getInventory().setHelmet(this.getButtonItem(player));
         Profile.get(player).setRainbowOutfit(false);
         this.playSuccess(player);
         player.closeInventory();
      } else {
         // A denied click leaves the inventory open and the helmet unchanged.
         this.playFail(player);
         ChatUtil.message(player, STRINGS[7]);
      }

   }

   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                 .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
                 .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String xorDecode(String encoded, String key) {
      String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
              StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      for (char c : decoded.toCharArray()) {
         builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }
      return builder.toString();
   }
}
