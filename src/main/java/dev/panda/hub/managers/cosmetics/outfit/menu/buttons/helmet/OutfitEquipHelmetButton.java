/*
 * Renders a menu button that mirrors the player's current helmet slot and lets them change or
 * clear it. When the slot is empty the item comes from the CosmeticService no-equipped settings;
 * otherwise the equipped settings are used, with placeholders filled from the worn helmet and from
 * the part label given at construction. A left click hands control to OutfitHelmetMenu, while a
 * right click empties the helmet slot, turns off the profile's rainbow outfit flag and plays a
 * break sound. The button keeps nothing but the part label, so every render reads the live
 * inventory.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons.helmet;

import dev.panda.hub.managers.cosmetics.outfit.menu.OutfitHelmetMenu;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.utilities.compatibility.material.MaterialUtil;
import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import java.beans.ConstructorProperties;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * OutfitEquipHelmetButton - Shows the currently worn helmet in the outfit editor menu;
 * left click opens the helmet menu, right click removes the helmet.
 */
public class OutfitEquipHelmetButton extends Button {
   /**
    * Placeholder tokens and a fallback name for filling the configured button texts; indices 0, 3,
    * 5 and 6 all hold the same %PART% token, each read by a different replace call.
    */
   private static String[] STRINGS;
   /**
    * Text put in place of %PART% in the name and every lore line, so a configured name such as
    * "&aEquipped %PART%" with a part of "Helmet" becomes "&aEquipped Helmet".
    */
   private final String part;

   // Decodes the obfuscated string constants used below.
   static {
      STRINGS = new String[7];
      STRINGS[0] = "%PART%";
      STRINGS[1] = "&7Default";
      STRINGS[2] = "%MATERIAL%";
      STRINGS[3] = "%PART%";
      STRINGS[4] = "%NAME%";
      STRINGS[5] = "%PART%";
      STRINGS[6] = "%PART%";
   }

   @ConstructorProperties("part")
   public OutfitEquipHelmetButton(String part) {
      this.part = part;
   }

   @Override
   public ItemStack getButtonItem(Player player) {
      // The empty-slot check decides which of the two CosmeticService setting groups builds the
      // item.
      if (player.getInventory().getHelmet() == null) {
         return new ItemBuilder(MaterialUtil.getMaterial(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_MATERIAL_BUTTON))
                 .data(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DATA_BUTTON)
                 .name(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DISPLAYNAME_BUTTON.replace(STRINGS[0], this.part))
                 .lore(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DESCRIPTION_BUTTON.stream().map(string -> string.replace(STRINGS[6], this.part)).collect(Collectors.toList()))
                 .build();
      } else {
         // Leather helmets pass their dye color to the builder so the button shows the same color;
         // any other helmet passes null to armorColor.
         ItemStack helmet = player.getInventory().getHelmet();
         // A helmet without a custom display name shows the gray "Default" label in the %NAME%
         // placeholder.
         String name = helmet.getItemMeta().hasDisplayName() ? helmet.getItemMeta().getDisplayName() : STRINGS[1];
         // The configured material may contain %MATERIAL%, which is replaced with the helmet's
         // enum name, e.g. DIAMOND_HELMET, before MaterialUtil resolves it, so the button can show
         // the worn item type.
         return new ItemBuilder(MaterialUtil.getMaterial(CosmeticService.OUTFIT_EDITOR_EQUIPPED_MATERIAL_BUTTON.replace(STRINGS[2], helmet.getType().name())))
                 .data(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DATA_BUTTON)
                 .name(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DISPLAYNAME_BUTTON.replace(STRINGS[3], this.part).replace(STRINGS[4], name))
                 .lore(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DESCRIPTION_BUTTON.stream().map(string -> string.replace(STRINGS[5], this.part)).collect(Collectors.toList()))
                 .armorColor(helmet.getItemMeta() instanceof LeatherArmorMeta ? ((LeatherArmorMeta) helmet.getItemMeta()).getColor() : null)
                 .build();
      }
   }

   @Override
   public void clicked(Player player, int slot, ClickType clickType, int hotbarSlot) {
      // A left click opens the helmet picker and leaves the current helmet in place.
      if (clickType.isLeftClick()) {
         (new OutfitHelmetMenu()).openMenu(player);
      }

      if (clickType.isRightClick()) {
         // With nothing to remove, the click does not change the rainbow flag and plays no sound.
         if (player.getInventory().getHelmet() == null) {
            return;
         }

         // The rainbow flag is cleared as well, so the profile no longer marks a rainbow outfit
         // once the helmet slot is emptied.
         Profile.get(player).setRainbowOutfit(false);
         player.getInventory().setHelmet(null);
         CompatibleSound.ITEM_BREAK.play(player);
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

   private static String decryptCipher(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                 .digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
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
