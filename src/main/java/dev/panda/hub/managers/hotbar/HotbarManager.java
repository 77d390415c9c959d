/*
 * Loads hub hotbar items from the file config named hotbar into a name-keyed map of Hotbar entries
 * and places them in player inventories. loadHotbar must run before setHotbar or getHotbar find
 * anything, since the map starts empty and is only filled there, and each reload clears it first.
 * setHotbar takes one of two paths: a player in PvP only has the PVP_MODE entry refreshed, while
 * any other player has the inventory wiped, the profile's gadget restored and every enabled entry
 * except SHOW_PLAYERS placed. Section names and key suffixes come from the string table built in
 * the static initializer.
 */
package dev.panda.hub.managers.hotbar;

import com.google.common.collect.Maps;

import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.compatibility.material.CompatibleMaterial;
import dev.panda.hub.utilities.compatibility.material.MaterialUtil;
import dev.panda.hub.utilities.file.FileConfig;
import dev.panda.hub.utilities.item.ItemBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HotbarManager {
    /**
     * Values used as indices into stringConstants and as numeric arguments, such as the offset
     * subtracted from a slot and the skull data value.
     */
    private static int[] intConstants;
    /**
     * Section names and key suffixes; a suffix is appended to an entry key, so ".ENABLE" on the
     * entry SWORD reads the path SWORD.ENABLE.
     */
    private static String[] stringConstants;
    private final FileConfig hotbarConfig;
    /**
     * Keyed by the config key exactly as written, so getHotbar lookups are case-sensitive, while
     * the SETTINGS and SHOW_PLAYERS checks ignore case.
     */
    private final Map<String, Hotbar> hotbars = Maps.newHashMap();

    static {
        // intConstants must be built first, because initStringConstants uses it for the array size
        // and for every index.
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[19];
        intConstants[0] = (40 + 23 - -68 + 27 ^ 113 + 131 - 128 + 26)
                & (0xB2 ^ 0x88 ^ (0x50 ^ 0x7A) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x76 ^ 3 ^ (0xD2 ^ 0xA3);
        intConstants[5] = 0x2B ^ 0xA ^ (0x27 ^ 3);
        intConstants[6] = 0x36 ^ 0x30;
        intConstants[7] = 0xC6 ^ 0xC1;
        intConstants[8] = 0x66 ^ 0x36 ^ (0x2F ^ 0x77);
        intConstants[9] = 0x4B ^ 0x42;
        intConstants[10] = 0x82 ^ 0x88;
        intConstants[11] = 0x19 ^ 0x12;
        intConstants[12] = 0x55 ^ 0x59;
        intConstants[13] = 0x79 ^ 0x74;
        intConstants[14] = 28 + 68 - 21 + 62 ^ 10 + 51 - -23 + 51;
        intConstants[15] = 0xA9 ^ 0xA6;
        intConstants[16] = 0x84 ^ 0x92 ^ 0x44 ^ 0x42;
        intConstants[17] = 0x2A ^ 0x3B;
        intConstants[18] = 0x83 ^ 0x91;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Returns the live map itself, so changes made by a caller change what setHotbar places.
     */
    public Map<String, Hotbar> getHotbars() {
        return hotbars;
    }

    /**
     * The PVP_MODE lookup result is used without a null check, so that entry must exist once a
     * player has PvP.
     */
    public void setHotbar(Player player) {
        if (isNonZero(PvPHandler.hasPvP(player) ? 1 : 0)) {
            Hotbar hotbar = this.getHotbar(stringConstants[intConstants[16]]);
            if (isNonZero(hotbar.isEnable() ? 1 : 0)) {
                // The stored slot is reduced by one, so a SLOT of 1 lands in inventory index 0;
                // the slot is emptied and then refilled with the entry's item.
                player.getInventory().setItem(hotbar.getSlot() - intConstants[1], null);
                player.getInventory().setItem(hotbar.getSlot() - intConstants[1], hotbar.getItem());
            }
            // Returns here, so the rest of a PvP player's inventory is left as it is.
            return;
        }
        // Outside PvP the whole inventory is wiped before the gadget and hotbar items go in, so
        // nothing from an earlier call or from PvP remains.
        player.getInventory().clear();
        Profile profile = Profile.get(player);
        // Only a profile that has a gadget gets it re-applied; the profile returned by Profile.get
        // is dereferenced here.
        if (isNotNull(profile.getGadget())) {
            ModuleService.getManagerModule().getGadgetManager().setGadget(player, profile.getGadget());
        }
        Iterator<Hotbar> hotbarIterator = this.hotbars.values().iterator();
        while (isNonZero(hotbarIterator.hasNext() ? 1 : 0)) {
            Hotbar hotbar = hotbarIterator.next();
            // Disabled entries are skipped, and so is SHOW_PLAYERS in any letter case, which this
            // loop never places.
            if (!isNonZero(hotbar.isEnable() ? 1 : 0)) continue;
            if (isNonZero(hotbar.getName().equalsIgnoreCase(stringConstants[intConstants[17]]) ? 1 : 0)) {
                "".length();
                if (null != null) {
                    return;
                }
                continue;
            }
            // Iteration follows HashMap order, so if two enabled entries share a slot, the one
            // visited later overwrites the other, and which one that is has no defined order.
            player.getInventory().setItem(hotbar.getSlot() - intConstants[1], hotbar.getItem());
            "".length();
            if (" ".length() < (0x1C ^ 0x18)) continue;
            return;
        }
    }

    private static String decryptCipher(String encryptedKey, String keyStr) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = keyStr.getBytes(StandardCharsets.UTF_8);
            byte[] hashedKey = digest.digest(keyBytes);

            SecretKeySpec keySpec = new SecretKeySpec(hashedKey, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);

            byte[] encryptedBytes = encryptedKey.getBytes(StandardCharsets.UTF_8);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedBytes);
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public HotbarManager() {
        // Only looks up the file registered under the name hotbar; nothing is parsed until
        // loadHotbar is called.
        this.hotbarConfig = FileManager.getFileConfig(stringConstants[intConstants[0]]);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNonZero(int condition) {
        return condition != 0;
    }

    private static String decodeXor(String encryptedText, String keyText) {
        encryptedText = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = keyText.toCharArray();
        int keyIndex = intConstants[0];
        char[] encryptedChars = encryptedText.toCharArray();
        int length = encryptedChars.length;
        int i = intConstants[0];

        while (isLessThan(i, length)) {
            char c = encryptedChars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            ++i;
            "".length();
            if (" ".length() == 0) {
                return null;
            }
        }

        return String.valueOf(builder);
    }

    private static String decryptDes(String encryptedKey, String keyStr) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = keyStr.getBytes(StandardCharsets.UTF_8);
            byte[] hashedKey = digest.digest(keyBytes);

            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(hashedKey, intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);

            byte[] encryptedBytes = encryptedKey.getBytes(StandardCharsets.UTF_8);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedBytes);
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Exact, case-sensitive key match; returns null for an unknown name or before loadHotbar has
     * run.
     */
    public Hotbar getHotbar(String key) {
        return this.hotbars.get(key);
    }

    /**
     * Rebuilds the map from scratch, so entries removed from the file disappear after a reload; if
     * the configuration is null, the map stays empty.
     */
    public void loadHotbar() {
        this.hotbars.clear();
        ConfigurationSection section = this.hotbarConfig.getConfiguration();
        if (isNull(section)) return;

        Iterator<String> keyIterator = section.getKeys(intConstants[0] != 0).iterator();
        while (isNonZero(keyIterator.hasNext() ? 1 : 0)) {
            String key = keyIterator.next();
            // The SETTINGS section holds no item and is skipped, compared ignoring case.
            if (isNonZero(key.equalsIgnoreCase(stringConstants[intConstants[1]]) ? 1 : 0)) {
                "".length();
                if (" ".length() != " ".length()) {
                    return;
                }
                continue;
            }

            Hotbar hotbar = new Hotbar(key);
            // Bukkit's getBoolean reads a missing path as false when no default is set, so an
            // entry without ENABLE stays disabled.
            hotbar.setEnable(section.getBoolean(key + stringConstants[intConstants[2]]));
            hotbar.setHead(section.getBoolean(key + stringConstants[intConstants[3]]));

            ItemStack item;
            // Head entries build a skull owned by the HEAD.NAME player and ignore MATERIAL and
            // DATA; both branches read DISPLAY_NAME, DESCRIPTION, AMOUNT and ENCHANTED.
            if (isNonZero(hotbar.isHead() ? 1 : 0)) {
                String headName = section.getString(key + stringConstants[intConstants[4]]);
                // Data value 3 selects the player-head variant of the legacy skull item, which the
                // owner name needs in order to apply.
                item = new ItemBuilder(CompatibleMaterial.HUMAN_SKULL.getMaterial())
                        .data(intConstants[3])
                        .owner(headName)
                        .name(section.getString(key + stringConstants[intConstants[5]]))
                        .lore(section.getStringList(key + stringConstants[intConstants[6]]))
                        .amount(section.getInt(key + stringConstants[intConstants[7]]))
                        .enchant(section.getBoolean(key + stringConstants[intConstants[8]]))
                        .build();
                "".length();
                if (2 == -1) {
                    return;
                }
            } else {
                // MATERIAL is resolved by name through MaterialUtil, and DATA and AMOUNT are read
                // with getInt, which yields 0 when the path is missing.
                item = new ItemBuilder(MaterialUtil.getMaterial(section.getString(key + stringConstants[intConstants[9]])))
                        .data(section.getInt(key + stringConstants[intConstants[10]]))
                        .name(section.getString(key + stringConstants[intConstants[11]]))
                        .lore(section.getStringList(key + stringConstants[intConstants[12]]))
                        .amount(section.getInt(key + stringConstants[intConstants[13]]))
                        .enchant(section.getBoolean(key + stringConstants[intConstants[14]]))
                        .build();
            }

            hotbar.setItem(item);
            // SLOT is stored as written and is only reduced by one when setHotbar places the item.
            hotbar.setSlot(section.getInt(key + stringConstants[intConstants[15]]));
            this.hotbars.put(key, hotbar);
            "".length();
            "".length();
            if (null != null) {
                return;
            }
        }
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    /**
     * The indices mirror intConstants, so each suffix sits at the index the loader reads it from;
     * the skull and plain branches each have their own copies of the shared suffixes.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[18]];
        stringConstants[intConstants[0]] = "hotbar";
        stringConstants[intConstants[1]] = "SETTINGS";
        stringConstants[intConstants[2]] = ".ENABLE";
        stringConstants[intConstants[3]] = ".HEAD.ENABLE";
        stringConstants[intConstants[4]] = ".HEAD.NAME";
        stringConstants[intConstants[5]] = ".DISPLAY_NAME";
        stringConstants[intConstants[6]] = ".DESCRIPTION";
        stringConstants[intConstants[7]] = ".AMOUNT";
        stringConstants[intConstants[8]] = ".ENCHANTED";
        stringConstants[intConstants[9]] = ".MATERIAL";
        stringConstants[intConstants[10]] = ".DATA";
        stringConstants[intConstants[11]] = ".DISPLAY_NAME";
        stringConstants[intConstants[12]] = ".DESCRIPTION";
        stringConstants[intConstants[13]] = ".AMOUNT";
        stringConstants[intConstants[14]] = ".ENCHANTED";
        stringConstants[intConstants[15]] = ".SLOT";
        // Entries given special handling in setHotbar: PVP_MODE is the only one refreshed for PvP
        // players, and SHOW_PLAYERS is skipped by the general loop.
        stringConstants[intConstants[16]] = "PVP_MODE";
        stringConstants[intConstants[17]] = "SHOW_PLAYERS";
    }
}
