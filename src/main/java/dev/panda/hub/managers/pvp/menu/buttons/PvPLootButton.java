/*
 * Provides the menu button that stores the clicking player's inventory as the PvP loot. A click
 * copies four armor entries and the first 36 content entries into new arrays, cloning each
 * non-empty item. It then hands both arrays to the PvP manager, plays the success sound and sends
 * the loot message. Static blocks fill the int table first, then the string table for the chest
 * icon's name and lore, because the string table's size comes from the int table.
 */
package dev.panda.hub.managers.pvp.menu.buttons;

import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class PvPLootButton extends Button {
    private static int[] intConstants;
    private static String[] stringConstants;

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // Four entries, from 145 ^ 149 = 4, one per armor slot.
        ItemStack[] armor = new ItemStack[PvPLootButton.intConstants[2]];
        // 36 entries, from 133 ^ 161 = 36, taken from the start of getContents().
        ItemStack[] contents = new ItemStack[PvPLootButton.intConstants[3]];
        int i = PvPLootButton.intConstants[0];
        while (lessThan(i, PvPLootButton.intConstants[2])) {
            // Null armor slots stay null in the copy, so the saved loot records them as empty.
            if (!isNull(player.getInventory().getArmorContents()[i])) {
                // Cloning keeps the saved loot independent of later changes to the player's own
                // items.
                armor[i] = player.getInventory().getArmorContents()[i].clone();
            }
            ++i;
            "".length();
            // A string length is never negative, so this loop always runs through all four slots.
            if (" ".length() < 0) {
                return;
            }
        }
        int j = PvPLootButton.intConstants[0];
        while (lessThan(j, PvPLootButton.intConstants[3])) {
            // An empty slot leaves its index null and keeps its position, so item placement is
            // preserved.
            if (isNull(player.getInventory().getContents()[j])) {
                "".length();
                if (" ".length() != " ".length()) {
                    return;
                }
            } else {
                contents[j] = player.getInventory().getContents()[j].clone();
            }
            ++j;
            "".length();
            // Both masked values are 0x2B & ~0x2B, which is 0, so this never returns and all 36
            // slots are copied.
            if (((0x5E ^ 0x1C ^ (0xF7 ^ 0x9E)) & (107 + 44 - 15 + 40 ^ 39 + 110 - 56 + 62 ^ -" ".length())) != 0x0) {
                return;
            }
        }
        // Armor and contents are stored as separate calls, so the manager holds both only after
        // the second one.
        ModuleService.getManagerModule().getPvpManager().setArmor(armor);
        ModuleService.getManagerModule().getPvpManager().setContents(contents);
        this.playSuccess(player);
        ChatUtil.message(player, LangService.PVP_LOOT);
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    // Decrypts a Base64 DES payload with a key derived from the digest of pass; null on failure
    private static String decryptDes(final String data, final String pass) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), PvPLootButton.intConstants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PvPLootButton.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 payload using the full digest of pass as key; null on failure
    private static String decryptDefault(final String data, final String pass) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PvPLootButton.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used by both copy loops to decide whether a slot is cloned or left null.
     */
    private static boolean isNull(final Object o) {
        return o == null;
    }

    static {
        // initStringConstants sizes its table with intConstants[4], which is 2, so the ints must
        // be set first.
        initIntConstants();
        initStringConstants();
    }
    
    private static void initStringConstants() {
        (PvPLootButton.stringConstants = new String[PvPLootButton.intConstants[4]])[PvPLootButton.intConstants[0]] = "&aSet PvP Loot";
        // intConstants[1] is 1, so the lore sits right after the name at index 0.
        PvPLootButton.stringConstants[PvPLootButton.intConstants[1]] = "&7Click to save your inventory and armor as the PvP loot.";
    }
    
    private static void initIntConstants() {
        (PvPLootButton.intConstants = new int[6])[0] = ((0x12 ^ 0x2F ^ (0x28 ^ 0x21)) & ("   ".length() ^ (0x42 ^ 0x75) ^ -" ".length()));
        // Index 1, used for the lore string.
        PvPLootButton.intConstants[1] = " ".length();
        PvPLootButton.intConstants[2] = 48 + 3 - -31 + 63 ^ 71 + 7 - -1 + 70;
        PvPLootButton.intConstants[3] = 1 + 20 - -66 + 46 ^ 86 + 115 - 142 + 102;
        // Both the string table size and the cipher mode read this value, 2.
        PvPLootButton.intConstants[4] = "  ".length();
        PvPLootButton.intConstants[5] = (0xBD ^ 0x9B ^ (0x9F ^ 0xB1));
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        // The icon is a chest. Chat-style colour codes in the name and lore are handled by the
        // builder.
        return new ItemBuilder(Material.CHEST).name(PvPLootButton.stringConstants[PvPLootButton.intConstants[0]]).lore(PvPLootButton.stringConstants[PvPLootButton.intConstants[1]]).build();
    }
}
