/*
 * Splits a flat map of buttons, keyed by a running index across all pages, into fixed-size pages
 * for a menu. Subclasses supply the full button map and a base title. getButtons picks out the
 * entries for the current page, shifts their keys to start at zero, then lays any global buttons
 * over them. The current page starts at 1 and changes only through modPage, which clears the built
 * buttons and reopens the menu so the new page is drawn. The static block must fill the constants
 * before the title separators, because those separators are stored and read through the constants.
 */
package dev.panda.hub.utilities.menu.pagination;

import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public abstract class PaginatedMenu extends Menu {

   /**
    * Holds the two title separators: slot 0 is " - " and slot 1 is "/".
    */
   private static String[] stringTable;
   /**
    * Small integers used as indexes and defaults: slot 0 holds 1, slot 1 holds 0, slot 2 holds 18
    * items per page, slot 3 holds the table size 2, and slot 4 holds 8.
    */
   private static int[] constants;


   /**
    * Counts from one, so with the default size page 1 covers button indexes 0 to 17.
    */
   private int page = constants[0];

   private static void initStrings() {
      stringTable = new String[constants[3]];
      stringTable[constants[1]] = " - ";
      stringTable[constants[0]] = "/";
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

   // Decrypts Base64 input with DES, using a key derived from a digest of the given key.
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   static {
      // initConstants must run first, because initStrings sizes and indexes its array through
      // constants and would hit a null array otherwise.
      initConstants();
      initStrings();
   }

   public int getPage() {
      return this.page;
   }

   public abstract String getPrePaginatedTitle(Player player);

   /**
    * Defaults to 18, which is two chest rows of nine slots; subclasses may override it per player.
    */
   public int getMaxItemsPerPage(Player player) {
      return constants[2];
   }

   public PaginatedMenu() {
      // constants[1] is 0, so this passes false.
      this.setUpdateAfterClick(constants[1] != 0);
   }

   /**
    * Adds amount as given, for example -1 for the previous page; keeping the page within 1 to
    * getPages(player) is left to callers. The map returned by getButtons() is emptied before
    * reopening so the new page's buttons are built again.
    */
   public final void modPage(Player player, int amount) {
      this.page += amount;
      this.getButtons().clear();
      this.openMenu(player);
   }

   /**
    * Counts the entries in the full map, not its highest key, and rounds up: 37 buttons at 18 per
    * page give ceil(2.06) = 3. An empty map still reports 1 page, so the title never shows a total
    * of 0.
    */
   public final int getPages(Player player) {
      int buttonCount = this.getAllPagesButtons(player).size();
      if (buttonCount == 0) {
         return constants[0];
      } else {
         return (int)Math.ceil((double)buttonCount / (double)this.getMaxItemsPerPage(player));
      }
   }

   /**
    * Returns null by default, meaning no buttons repeat on every page; getButtons skips a null
    * result.
    */
   public Map<Integer, Button> getGlobalButtons(Player player) {
      return null;
   }

   public abstract Map<Integer, Button> getAllPagesButtons(Player player);

   private static void initConstants() {
      constants = new int[5];
      constants[0] = " ".length();
      constants[1] = 0;
      constants[2] = 18;
      constants[3] = "  ".length();
      constants[4] = 8;
   }

   @Override
   public final Map<Integer, Button> getButtons(Player player) {
      // For page 2 at 18 per page, minIndex is 18 and maxIndex is 36, so keys 18 through 35 are
      // taken.
      int minIndex = (int)((double)(this.page - constants[0]) * (double)this.getMaxItemsPerPage(player));
      int maxIndex = (int)((double)this.page * (double)this.getMaxItemsPerPage(player));
      HashMap<Integer, Button> buttons = new HashMap<>();
      Iterator<Map.Entry<Integer, Button>> iterator = this.getAllPagesButtons(player).entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<Integer, Button> entry = iterator.next();
         int index = entry.getKey().intValue();
         if (index >= minIndex && index < maxIndex) {
            // Subtracts the same offset as minIndex, so key 20 on page 2 lands in slot 2.
            index -= (int)((double)this.getMaxItemsPerPage(player) * (double)(this.page - constants[0]));
            buttons.put(index, entry.getValue());
         }
      }

      // Global buttons are added last and replace any page button that has the same slot.
      Map<Integer, Button> globalButtons = this.getGlobalButtons(player);
      if (globalButtons != null) {
         Iterator<Map.Entry<Integer, Button>> globalIterator = globalButtons.entrySet().iterator();

         while(globalIterator.hasNext()) {
            Map.Entry<Integer, Button> globalEntry = globalIterator.next();
            buttons.put(globalEntry.getKey(), globalEntry.getValue());
         }
      }

      return buttons;
   }

   @Override
   public String getTitle(Player player) {
      // Builds a title such as "Shop - 2/3" from the base title, the current page and getPages.
      return this.getPrePaginatedTitle(player) + stringTable[constants[1]] + this.page + stringTable[constants[0]] + this.getPages(player);
   }

}
